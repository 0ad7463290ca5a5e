/*
 * Request body for publishing a coupon: the nested Coupon is filled field by field through
 * setters, attached with setCoupon and serialized by Gson beside stk. Amounts are whole yuan as
 * int and validity bounds are millisecond timestamps, the same units CouponItem reads back.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 发布优惠券参数
 */
public class CouponRelease {

    @SerializedName("coupon")
    private Coupon coupon;

    @SerializedName("stk")
    private String stk;

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }

    /**
     * The coupon attached to a released news item.
     */
    public static class Coupon {

        /**
         * The JSON key content carries the news item ID as an int, not as text.
         */
        @SerializedName("content")
        private int content; //资讯ID

        @SerializedName("title")
        private String title; //标题

        @SerializedName("des")
        private String des; //优惠简介

        @SerializedName("type")
        private int type; //优惠券类型

        @SerializedName("typeDesc")
        private int typeDesc; //优惠额(元)

        /**
         * FishManUtils.convertTimeToTimeStamp2 turns a yyyy-MM-dd date into this millisecond
         * value, or into 0 for text it cannot parse.
         */
        @SerializedName("effectiveTime")
        private long effectiveTime; //生效时间(毫秒)

        @SerializedName("expireTime")
        private long expireTime; //过期时间(毫秒)

        /**
         * This is a plain int, so an unset publisher is sent as 0, unlike CouponItem's nullable
         * Integer.
         */
        @SerializedName("publisher")
        private int publisher; //发布者(钓场)ID

        public void setContent(int content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeDesc(int typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setPublisher(int publisher) {
            this.publisher = publisher;
        }
    }
}
