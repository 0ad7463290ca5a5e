package com.desmond.citypicker.callback;

import com.desmond.citypicker.bean.BaseCity;

/**
 * Stand-in for the desmond city picker (not served by any registry): receives the city the user
 * chose.
 */
public interface IOnCityPickerCheckedCallBack {
    void onCityPickerChecked(BaseCity checkedCity);
}
