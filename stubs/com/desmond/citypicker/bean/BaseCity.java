package com.desmond.citypicker.bean;

/**
 * Stand-in for the desmond city picker's city (not served by any registry): a city's name,
 * pinyin and its codes in the Baidu and AMap city lists.
 */
public class BaseCity {
    private final String cityName;
    private final String cityPinYin;
    private final String codeByBaidu;
    private final String codeByAMap;

    public BaseCity(String cityName, String cityPinYin, String codeByBaidu, String codeByAMap) {
        this.cityName = cityName;
        this.cityPinYin = cityPinYin;
        this.codeByBaidu = codeByBaidu;
        this.codeByAMap = codeByAMap;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPinYin() {
        return cityPinYin;
    }

    public String getCodeByBaidu() {
        return codeByBaidu;
    }

    public String getCodeByAMap() {
        return codeByAMap;
    }
}
