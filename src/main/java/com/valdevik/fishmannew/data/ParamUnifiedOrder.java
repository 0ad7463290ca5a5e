/*
 * Body of wechatUnifiedOrder: the amount in fen as a string, e.g. "100" for one yuan.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 微信统一下单参数
 */
public class ParamUnifiedOrder {

    @SerializedName("totalFee")
    private String totalFee; //金额(分)

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
