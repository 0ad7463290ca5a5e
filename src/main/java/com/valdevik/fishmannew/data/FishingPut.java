/*
 * JSON section of FishingDataList for a fish-stocking entry: mostly string fields, plus
 * coordinates and a ContentList.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingPut {
    /**
     fishType
     avgSize
     putFishTime
     startFishTime
     putFishWeight
     putFishAdress
     backTicket
     backCash
     directPrice
     inDirectPrice
     longitude
     latitude
     detailAddress
     content
     */
    @SerializedName(value = "fishType")
    public String fishType;
    @SerializedName(value = "avgSize")
    public String avgSize;
    /**
     * Times, weight and prices are kept as strings, so nothing here checks numbers or dates, and
     * whatever text the caller sets is sent as is.
     */
    @SerializedName(value = "putFishTime")
    public String putFishTime;
    @SerializedName(value = "startFishTime")
    public String startFishTime;
    @SerializedName(value = "putFishWeight")
    public String putFishWeight;
    /**
     * putFishAdress keeps this spelling in both the field and the JSON key; correcting only one
     * side would break the mapping.
     */
    @SerializedName(value = "putFishAdress")
    public String putFishAdress;
    @SerializedName(value = "backTicket")
    public String backTicket;
    @SerializedName(value = "backCash")
    public String backCash;
    @SerializedName(value = "directPrice")
    public String directPrice;
    @SerializedName(value = "inDirectPrice")
    public String inDirectPrice;
    /**
     * longitude and latitude are primitive doubles, so an unset pair reads 0.0 rather than being
     * absent.
     */
    @SerializedName(value = "longitude")
    public double longitude;
    @SerializedName(value = "latitude")
    public double latitude;
    @SerializedName(value = "detailAddress")
    public String detailAddress;
    @SerializedName(value = "content")
    public ContentList content;
}
