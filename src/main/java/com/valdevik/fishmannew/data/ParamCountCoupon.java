/*
 * Body of countCouponUseByCouponId, which asks for one coupon's use records a page at a time.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 单张优惠券使用记录参数
 */
public class ParamCountCoupon {

    @SerializedName("couponId")
    private String couponId; //优惠券ID

    /**
     * An unset int is sent as 0 rather than omitted, so callers must always set a page number from
     * 1.
     */
    @SerializedName("pageIndex")
    private int pageIndex; //页码,从1开始

    @SerializedName("pageSize")
    private int pageSize; //每页条数

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
