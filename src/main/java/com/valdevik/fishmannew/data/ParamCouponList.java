/*
 * Request parameters for fetching the user's coupon list. It carries the client ID, currentId,
 * page size num, a status filter and stk, and Gson writes each under its annotated key.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 我的优惠券参数
 */
public class ParamCouponList {

    @SerializedName("clientId")
    private String clientId; //用户ID

    /**
     * currentId and num are boxed Integers rather than ints. An unset value is therefore null and
     * left out of the JSON, rather than sent as 0.
     */
    @SerializedName("currentId")
    private Integer currentId; //创建时间

    @SerializedName("num")
    private Integer num; //每页显示条数

    /**
     * Set status as 3, 4 or 5. Leaving it null drops the key from default Gson output instead of
     * sending 0.
     */
    @SerializedName("status")
    private Integer status; //优惠券状态 3 未使用, 4 已使用, 5 已过期

    @SerializedName("stk")
    private String stk;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Integer currentId) {
        this.currentId = currentId;
    }

    public String getStk() {
        return stk;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }
}
