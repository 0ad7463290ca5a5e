/*
 * Carries the detail fields that every news type shares, as Gson reads them; nothing here is
 * computed, so each getter returns the raw string, or null when its key was missing.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯详情的公共部分
 * The type-specific details come in the subclasses, parsed from the same response.
 */
public class NewsContentBase {

    @SerializedName("title")
    private String title; //标题

    @SerializedName("client")
    private String client; //发布人

    @SerializedName("clientPortrait")
    private String clientPortrait; //发布人头像

    @SerializedName("createTime")
    private String createTime; //发布时间

    @SerializedName("cityName")
    private String cityName; //城市

    @SerializedName("address")
    private String address; //地址

    @SerializedName("location")
    private String location; //地点

    @SerializedName("latitude")
    private String latitude; //纬度

    @SerializedName("longitude")
    private String longitude; //经度

    /**
     * Check for both null (key absent) and empty before treating this as a coupon ID.
     */
    @SerializedName("couponId")
    private String couponId; //优惠券ID,没有时为空

    /**
     * This is the value newsCollect sends back to take a collection away, so it must be kept as
     * received; check it for both null and empty.
     */
    @SerializedName("collectId")
    private String collectId; //收藏ID,未收藏时为空

    /**
     * A string, so compare it with "1" as text rather than as a number.
     */
    @SerializedName("likeState")
    private String likeState; //点赞状态 0 未点赞, 1 已点赞

    /**
     * This is JSON nested as a string inside the JSON reply, and Gson leaves it unparsed, so it
     * must be parsed a second time to get the content list.
     */
    @SerializedName("content")
    private String content; //贴子内容,ContentList 的 JSON 文本

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String getClientPortrait() {
        return clientPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getLikeState() {
        return likeState;
    }

    public String getContent() {
        return content;
    }
}
