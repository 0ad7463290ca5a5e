/*
 * Body of countPublisherCouponUse: whose coupon use to count, and which page of the records to
 * return.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 发布者优惠券使用记录参数
 */
public class ParamPublisherCoupon {

    @SerializedName("clientId")
    private String clientId; //钓场ID

    /**
     * An int that defaults to 0 when unset, so the caller must supply a page from 1.
     */
    @SerializedName("pageIndex")
    private int pageIndex; //页码,从1开始

    @SerializedName("pageSize")
    private int pageSize; //每页条数

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
