/*
 * Extends NewsContentBase with the details of a fish-stocking entry: species, average size,
 * weight, time and place of stocking, opening time, direct and indirect prices, and the optional
 * cash-back and ticket-back offers. These values are Strings bound to JSON keys by
 * @SerializedName, and the accessors add no logic. Prices and weights must therefore be parsed by
 * the caller before any arithmetic.
 */
package com.valdevik.fishmannew.data;

import com.valdevik.library.data.bean.FisheryInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 投放列表
 */
public class NewsContentFishPut extends NewsContentBase {

    @SerializedName("avgSize")
    private String avgSize; //平均规格

    /**
     * This field is null whenever the key is missing from the JSON, so a view should check it
     * before showing the offer; the same holds for backTicket.
     */
    @SerializedName("backCash")
    private String backCash; //返现券([如果该钓场配置了返现券项目,则展示,否则不展示])

    @SerializedName("backTicket")
    private String backTicket; //返券券([如果该钓场配置了返券券项目,则展示,否则不展示])

    @SerializedName("directPrice")
    private String directPrice; //直投价格

    @SerializedName("fishType")
    private String fishType; //鱼种

    @SerializedName("inDirectPrice")
    private String inDirectPrice; //间投价格

    /**
     * The annotation string must match the server's key exactly. Renaming the Java field is
     * harmless, but changing this string breaks the mapping.
     */
    @SerializedName("putFishAdress")
    private String putFishAdress; //投放地点

    @SerializedName("putFishTime")
    private String putFishTime; //投放时间

    @SerializedName("putFishWeight")
    private String putFishWeight; //投放重量

    @SerializedName("startFishTime")
    private String startFishTime; //开塘时间


    private FisheryInfo anglingSiteModel; //钓场

    /**
     * This is a plain string kept apart from putFishAdress. Each field is filled only from its own
     * key.
     */
    @SerializedName("detailAddress")
    private String detailAddress; //详细地址


    public FisheryInfo getAnglingSiteModel() {
        return anglingSiteModel;
    }

    public void setAnglingSiteModel(FisheryInfo anglingSiteModel) {
        this.anglingSiteModel = anglingSiteModel;
    }

    public String getAvgSize() {
        return avgSize;
    }

    public void setAvgSize(String avgSize) {
        this.avgSize = avgSize;
    }

    public String getBackCash() {
        return backCash;
    }

    public void setBackCash(String backCash) {
        this.backCash = backCash;
    }

    public String getBackTicket() {
        return backTicket;
    }

    public void setBackTicket(String backTicket) {
        this.backTicket = backTicket;
    }

    public String getDirectPrice() {
        return directPrice;
    }

    public void setDirectPrice(String directPrice) {
        this.directPrice = directPrice;
    }

    public String getFishType() {
        return fishType;
    }

    public void setFishType(String fishType) {
        this.fishType = fishType;
    }

    public String getInDirectPrice() {
        return inDirectPrice;
    }

    public void setInDirectPrice(String inDirectPrice) {
        this.inDirectPrice = inDirectPrice;
    }

    public String getPutFishAdress() {
        return putFishAdress;
    }

    public void setPutFishAdress(String putFishAdress) {
        this.putFishAdress = putFishAdress;
    }

    public String getPutFishTime() {
        return putFishTime;
    }

    public void setPutFishTime(String putFishTime) {
        this.putFishTime = putFishTime;
    }

    public String getPutFishWeight() {
        return putFishWeight;
    }

    public void setPutFishWeight(String putFishWeight) {
        this.putFishWeight = putFishWeight;
    }

    public String getStartFishTime() {
        return startFishTime;
    }

    public void setStartFishTime(String startFishTime) {
        this.startFishTime = startFishTime;
    }


    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
