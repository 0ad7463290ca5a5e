/*
 * JSON section of FishingDataList for a catch report: string details plus a ContentList.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingGet {
    @SerializedName(value = "fishType")
    public String fishType;
    @SerializedName(value = "equip")
    public String equip;
    @SerializedName(value = "location")
    public String location;
    @SerializedName(value = "bait")
    public String bait;
    @SerializedName(value = "fishTime")
    public String fishTime;
    @SerializedName(value = "content")
    public ContentList content;
    @SerializedName(value = "putAddress")
    public String putAddress;
    public String newsId;
    public String getFishingId;
}
