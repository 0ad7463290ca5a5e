/*
 * JSON section of FishingDataList for a second-hand listing: contact strings plus a ContentList.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingSecondHand {
    @SerializedName(value = "secondHandType")
    public String secondHandType;
    @SerializedName(value = "dealType")
    public String dealType;
    /**
     * Here linkman is a plain String, whereas FishingGame maps the same key to a ContactsList.
     */
    @SerializedName(value = "linkman")
    public String linkman;
    @SerializedName(value = "dealAdress")
    public String dealAdress;
    @SerializedName(value = "phoneNumber")
    public String phoneNumber;
    @SerializedName(value = "wechat")
    public String wechat;
    @SerializedName(value = "content")
    public ContentList content;
}
