/*
 * Body of useCoupon: the code read from a coupon, the fishery that checks it off, and stk, all
 * sent as strings; unset values are null and left out.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 核销优惠券参数
 */
public class ParamCouponUse {

    @SerializedName("code")
    private String code; //优惠码

    @SerializedName("clientId")
    private String clientId; //钓场ID

    @SerializedName("stk")
    private String stk;

    public void setCode(String code) {
        this.code = code;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }
}
