/*
 * Carries one fishing-ground record between the server's JSON and the app, with Gson matching the
 * keys named in the annotations. Implementing Serializable lets the whole record pass through Java
 * serialization as one object. Coordinates and pictures stay the plain strings they arrive as, and
 * no field is converted here. The id is a primitive int, so a missing id reads as 0, while
 * clientId is an Integer and stays null when it is absent.
 */
package com.valdevik.library.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 钓场信息
 */
public class FisheryInfo implements Serializable {

    /**
     * A primitive int, so when the JSON has no id the field keeps its default of 0.
     */
    @SerializedName("id")
    private int id; //钓场ID

    /**
     * An Integer rather than an int, so "no owner" shows as null and cannot be confused with a
     * user id of 0.
     */
    @SerializedName("clientId")
    private Integer clientId; //钓场主的用户ID

    @SerializedName("name")
    private String name; //名称

    @SerializedName("contractor")
    private String contractor; //联系人

    @SerializedName("weChat")
    private String weChat; //微信

    @SerializedName("phone")
    private String phone; //电话

    @SerializedName("address")
    private String address; //地址

    /**
     * Latitude and longitude are kept as strings, so any numeric use has to parse them and deal
     * with null or badly formed text.
     */
    @SerializedName("latitude")
    private String latitude; //纬度

    /**
     * The key is spelled "longtitude"; Gson fills this field only from a key spelled exactly as
     * the annotation names it.
     */
    @SerializedName("longtitude")
    private String longtitude; //经度

    @SerializedName("des")
    private String des; //介绍

    @SerializedName("portrait")
    private String portrait; //头像

    /**
     * All photos sit in one string, and nothing in this class splits it into separate pictures.
     */
    @SerializedName("imgs")
    private String imgs; //照片

    public int getId() {
        return id;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContractor() {
        return contractor;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
