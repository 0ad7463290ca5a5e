/*
 * Request body for FishApi.releaseFishingData: common post fields, one nested section for each
 * kind of post, and templateFlag.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingDataList {
    @SerializedName(value = "clientId")
    public String clientId;
    @SerializedName(value = "navId")
    public String navId;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "smallImage")
    public String smallImage;
    @SerializedName(value = "cityName")
    public String cityName;
    @SerializedName(value = "cityId")
    public String cityId;
    @SerializedName(value = "fishingSkill")
    public FishingSkill fishingSkill;
    @SerializedName(value = "fishingGet")
    public FishingGet fishingGet;
    /**
     * The JSON key is the capitalized Putfish, unlike the field putFish; renaming either side
     * without the other breaks the mapping.
     */
    @SerializedName(value = "Putfish")
    public FishingPut putFish;
    @SerializedName(value = "game")
    public FishingGame game;
    @SerializedName(value = "product")
    public FishingNew product;
    @SerializedName(value = "secondHand")
    public FishingSecondHand secondHand;
    @SerializedName(value = "templateFlag")
    public String templateFlag;
}
