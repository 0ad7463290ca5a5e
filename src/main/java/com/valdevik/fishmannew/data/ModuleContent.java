/*
 * Bean with private fields, each read and written through a plain getter and setter, whose JSON
 * keys equal their field names. Unlike the FishingDataList sections, content here is a single
 * String rather than a ContentList, so the same key carries plain text in this type.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class ModuleContent {

    /**
     * title : 贴子标题
     * location : 钓鱼地点
     * newsId : 新闻表主键id
     * getFishingId : 用户钓鱼表主键
     * fishType : 鱼种
     * equip : 装备
     * fishTime : 时节
     * content : 贴子内容
     */

    @SerializedName("title")
    private String title;
    @SerializedName("location")
    private String location;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("getFishingId")
    private String getFishingId;
    @SerializedName("fishType")
    private String fishType;
    @SerializedName("equip")
    private String equip;
    @SerializedName("fishTime")
    private String fishTime;
    @SerializedName("content")
    private String content;
    /**
     * bait is mapped like the other fields, though the key list above leaves it out.
     */
    @SerializedName("bait")
    private String bait;

    /**
     * The accessors only pass references through and do no checking or defaulting, so a key absent
     * from the JSON reads back as null.
     */
    public String getBait() {
        return bait;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * The doubled "get" in the name comes from the field itself being named getFishingId.
     */
    public String getGetFishingId() {
        return getFishingId;
    }

    public void setGetFishingId(String getFishingId) {
        this.getFishingId = getFishingId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
