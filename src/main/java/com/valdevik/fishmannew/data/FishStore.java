/*
 * Holds one fishing-gear shop as Gson reads it from a server response: each field is filled from
 * the JSON key in its annotation and handed back unchanged by its getter.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 新品所属的渔具店
 */
public class FishStore {

    @SerializedName("name")
    private String name; //名称

    @SerializedName("portrait")
    private String portrait; //头像

    @SerializedName("address")
    private String address; //地址

    @SerializedName("phone")
    private String phone; //电话

    @SerializedName("weChat")
    private String weChat; //微信

    /**
     * Both coordinates stay strings, so a caller needing numbers must parse them and handle null,
     * which Gson leaves when a key is absent.
     */
    @SerializedName("latitude")
    private String latitude; //纬度

    @SerializedName("longtitude")
    private String longtitude; //经度

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }
}
