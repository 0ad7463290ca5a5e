/*
 * JSON section of FishingDataList for a skill post: three string fields and a ContentList, each
 * keyed by its own field name.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingSkill {
    /**
     skillType
     wechat
     createFlag
     content
     */
    @SerializedName(value = "skillType")
    public String skillType;

    @SerializedName(value = "wechat")
    public String wechat;
    @SerializedName(value = "content")
    public ContentList content;
    @SerializedName(value = "createFlag")
    public String createFlag;
}
