/*
 * Extends NewsContentBase with a catch-recommendation entry: catch ID, bait, equipment, time,
 * species and place. Gson fills each String field from the JSON key named in its @SerializedName,
 * and the accessors just read and write them.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 钓获推荐
 */
public class NewsContentFishingGet extends NewsContentBase {

    /**
     * Because the field is named getFishingId, its accessors become getGetFishingId and
     * setGetFishingId. Tools that derive property names from accessors will see the property as
     * "getFishingId".
     */
    @SerializedName("getFishingId")
    private String getFishingId; //钓获ID
    @SerializedName("bait")
    private String bait; //饵料
    @SerializedName("equip")
    private String equip; //装备
    /**
     * fishTime is unparsed text, so any date handling happens outside this class.
     */
    @SerializedName("fishTime")
    private String fishTime; //时间
    @SerializedName("fishType")
    private String fishType; //鱼种
    @SerializedName("putAddress")
    private String putAddress; //投放地点

    public String getBait() {
        return bait;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public String getEquip() {
        return equip;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public String getFishTime() {
        return fishTime;
    }

    public void setFishTime(String fishTime) {
        this.fishTime = fishTime;
    }

    public String getFishType() {
        return fishType;
    }

    public void setFishType(String fishType) {
        this.fishType = fishType;
    }

    public String getGetFishingId() {
        return getFishingId;
    }

    public void setGetFishingId(String getFishingId) {
        this.getFishingId = getFishingId;
    }

    public String getPutAddress() {
        return putAddress;
    }

    public void setPutAddress(String putAddress) {
        this.putAddress = putAddress;
    }
}
