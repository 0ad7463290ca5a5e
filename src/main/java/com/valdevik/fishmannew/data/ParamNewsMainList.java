/*
 * Request for a page of news items in one section of one city. cityId and navId choose the list,
 * currentNewsId is sent along with them, and searchType picks the tab. Every field is a String, so
 * Gson sends even the numeric codes as JSON strings.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class ParamNewsMainList {
    //006 规格鱼种    007 二手钓场     008 新品菜单    009 钓鱼技巧  010 投放商路线   011 钓获推荐

    @SerializedName("cityId")
    private String cityId;
    /**
     * navId takes one of the three-digit codes listed above, such as "009". Held as a String it
     * keeps the leading zeros, which an Integer would turn into 9.
     */
    @SerializedName("navId")
    private String navId;

    @SerializedName("currentNewsId")
    private String currentNewsId;

    @SerializedName("searchType")
    private String searchType; // 当前TAB,1 为直投 ,2 为间投

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getCurrentNewsId() {
        return currentNewsId;
    }

    public void setCurrentNewsId(String currentNewsId) {
        this.currentNewsId = currentNewsId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
