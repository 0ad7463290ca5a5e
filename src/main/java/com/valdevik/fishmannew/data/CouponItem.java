/*
 * Gson model of one coupon as the server lists it, with amounts in whole yuan and validity bounds
 * as millisecond timestamps. It is Serializable, and the publisher name is the only field that can
 * be changed after parsing.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponItem implements Serializable {

    @SerializedName("id")
    private int id; //优惠券ID

    @SerializedName("title")
    private String title; //标题

    @SerializedName("typeDesc")
    private int typeDesc; //优惠额(元)

    @SerializedName("des")
    private String des; //优惠简介

    /**
     * These long millisecond values can go to FishManUtils.convertTimeStampToStr(long) for
     * yyyy-MM-dd display.
     */
    @SerializedName("effectiveTime")
    private long effectiveTime; //生效时间(毫秒)

    @SerializedName("expireTime")
    private long expireTime; //过期时间(毫秒)

    /**
     * This is a boxed Integer, so an absent publisher parses as null instead of 0; unboxing it
     * without a check throws.
     */
    @SerializedName("publisher")
    private Integer publisher; //发布者(钓场)ID

    @SerializedName("code")
    private String code; //优惠码

    @SerializedName("qrCode")
    private String qrCode; //二维码图片

    /**
     * Unlike in CouponItem2, status here is an int, so the codes compare as numbers.
     */
    @SerializedName("status")
    private int status; //状态 0 未使用, 1 已过期, 2 已使用

    @SerializedName("kitShopName")
    private String kitShopName; //发布者名称

    @SerializedName("kitShopPortrait")
    private String kitShopPortrait; //发布者头像

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeDesc() {
        return typeDesc;
    }

    public String getDes() {
        return des;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Integer getPublisher() {
        return publisher;
    }

    public String getCode() {
        return code;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getStatus() {
        return status;
    }

    public String getKitShopName() {
        return kitShopName;
    }

    /**
     * The only setter, which lets callers fill in the publisher name after parsing.
     */
    public void setKitShopName(String kitShopName) {
        this.kitShopName = kitShopName;
    }

    public String getKitShopPortrait() {
        return kitShopPortrait;
    }
}
