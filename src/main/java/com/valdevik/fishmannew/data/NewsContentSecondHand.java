/*
 * Extends NewsContentBase with a second-hand tackle listing: item ID, category, contact name,
 * phone number, WeChat, deal type and deal place. Gson fills each String field from the JSON key
 * in its annotation. The accessors only read and write the fields.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 二手钓具
 *
 */
public class NewsContentSecondHand extends NewsContentBase {

    @SerializedName("secondId")
    private String secondId; //钓具ID

    @SerializedName("secondHandType")
    private String secondHandType; //类别

    /**
     * The phone number is kept as text, so leading zeros or a plus sign survive. Nothing here
     * checks its format.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber; //手机号码

    @SerializedName("wechat")
    private String wechat; //商品微信

    @SerializedName("linkMan")
    private String linkMan; //联系人

    /**
     * No constant or enum restricts this field to the two noted values. Code that branches on it
     * should treat any other string, including null, as a fallback case.
     */
    @SerializedName("dealType")
    private String dealType; //交易类型 payment 及时交易,  interview 面议

    @SerializedName("dealAdress")
    private String dealAdress; //交易地点


    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getSecondHandType() {
        return secondHandType;
    }

    public void setSecondHandType(String secondHandType) {
        this.secondHandType = secondHandType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealAdress() {
        return dealAdress;
    }

    public void setDealAdress(String dealAdress) {
        this.dealAdress = dealAdress;
    }


    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }


}
