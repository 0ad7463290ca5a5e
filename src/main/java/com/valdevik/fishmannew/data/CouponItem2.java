/*
 * Gson model of one coupon claim record, kept Serializable and read only through getters; every
 * field is a string, as the server sends it.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券领取记录
 */
public class CouponItem2 implements Serializable {

    @SerializedName("newsId")
    private String newsId; //资讯ID

    @SerializedName("nickName")
    private String nickName; //领取人昵称

    @SerializedName("portrait")
    private String portrait; //领取人头像

    @SerializedName("price")
    private String price; //支付金额

    @SerializedName("title")
    private String title; //标题

    /**
     * createTime is text, not milliseconds, so FishManUtils.convertTimeToTimeStamp applies when it
     * is in yyyy-MM-dd HH:mm:ss form; any other text gives 0.
     */
    @SerializedName("createTime")
    private String createTime; //领取时间

    @SerializedName("status")
    private String status; //状态 0 未使用, 1 已过期, 2 已使用

    public String getNewsId() {
        return newsId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
