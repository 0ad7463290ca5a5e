package com.desmond.citypicker.bin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.callback.IOnCityPickerCheckedCallBack;
import com.desmond.citypicker.ui.CityPickerActivity;

/**
 * Stand-in for the desmond city picker (not served by any registry): collects the settings and
 * opens {@link CityPickerActivity}, which hands the chosen city to the callback.
 */
public class CityPicker {
    private static CityPicker sCurrent;

    private final Context context;
    private BaseCity gpsCity;
    private int maxHistory;
    private int titleBarDrawable;
    private boolean useImmerseBar;
    private IOnCityPickerCheckedCallBack callBack;

    private CityPicker(Context context) {
        this.context = context;
    }

    public static CityPicker with(Context context) {
        return new CityPicker(context);
    }

    /** The picker that was opened last; the activity reads its settings. */
    public static CityPicker current() {
        return sCurrent;
    }

    /** The located city, given by its name and Baidu city code; found in the listed cities by the code. */
    public CityPicker setGpsCityByBaidu(String cityName, String codeByBaidu) {
        // The cityName is ignored, and a code outside the listed cities leaves no located city;
        // the library shows the given name.
        gpsCity = CityPickerActivity.cityByBaiduCode(codeByBaidu);
        return this;
    }

    /** How many recently chosen cities are kept and shown. */
    public CityPicker setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
        return this;
    }

    /** Background resource (colour or drawable) of the title bar. */
    public CityPicker setTitleBarDrawable(int titleBarDrawable) {
        this.titleBarDrawable = titleBarDrawable;
        return this;
    }

    /** Whether the status bar takes the title bar's colour. */
    public CityPicker setUseImmerseBar(boolean useImmerseBar) {
        this.useImmerseBar = useImmerseBar;
        return this;
    }

    public CityPicker setOnCityPickerCallBack(IOnCityPickerCheckedCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void open() {
        sCurrent = this;
        Intent intent = new Intent(context, CityPickerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public BaseCity getGpsCity() {
        return gpsCity;
    }

    public int getMaxHistory() {
        return maxHistory;
    }

    public int getTitleBarDrawable() {
        return titleBarDrawable;
    }

    public boolean isUseImmerseBar() {
        return useImmerseBar;
    }

    public IOnCityPickerCheckedCallBack getCallBack() {
        return callBack;
    }
}
