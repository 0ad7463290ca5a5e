/*
 * Request parameters for the user's points list: client ID, currentId and page size num. These are
 * the same keys as ParamCouponList without status and stk. currentId and num are boxed Integers,
 * so an unset value is null and omitted from default Gson output.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 *  我的积分参数
 */
public class ParamScore {

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("currentId")
    private Integer currentId; //创建时间

    @SerializedName("num")
    private Integer num; //每页显示条数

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
}
