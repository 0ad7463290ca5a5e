/*
 * Body of takeCoupon, which DataRepository fills with all five values in one step and posts as
 * JSON to coupon/takeCoupon.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 领取优惠券参数
 */
public class ParamCouponTake {

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("publisher")
    private String publisher; //发布者(钓场)ID

    @SerializedName("couponId")
    private String couponId; //优惠券ID

    @SerializedName("stk")
    private String stk;

    /**
     * Whole fen as a string, so one yuan is sent as "100"; nothing here converts or checks it.
     */
    @SerializedName("price")
    private String price; //支付金额(分)

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
