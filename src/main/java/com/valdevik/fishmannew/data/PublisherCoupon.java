/*
 * Holds a user's coupon summary as read from JSON: the total, unused and used counts as Strings,
 * plus the CouponItem2 entries under the key "list". It implements Serializable so it can be
 * written with Java serialization. That also requires the list and its elements to be
 * serializable.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *  我的优惠券
 */
public class PublisherCoupon implements Serializable {

    @SerializedName("saleNum")
    private String saleNum; //优惠券总数量

    @SerializedName("unUseNum")
    private String unUseNum; //未使用数量

    @SerializedName("useNum")
    private String useNum; //已使用数量

    /**
     * The list is null if the response has no "list" key, so check it before iterating.
     */
    @SerializedName("list")
    private List<CouponItem2> list; //优惠券列表

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getUnUseNum() {
        return unUseNum;
    }

    public void setUnUseNum(String unUseNum) {
        this.unUseNum = unUseNum;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public List<CouponItem2> getList() {
        return list;
    }

    public void setList(List<CouponItem2> list) {
        this.list = list;
    }
}
