/*
 * Minimal JSON section of FishingDataList holding a product introduction and its ContentList.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingNew {
    @SerializedName(value = "productIntroduce")
    public String productIntroduce;
    @SerializedName(value = "content")
    public ContentList content;

}
