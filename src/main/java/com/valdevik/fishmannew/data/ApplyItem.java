/*
 * Gson model for one application record from the server, read only through getters.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 申请记录
 */
public class ApplyItem {

    @SerializedName("type")
    private int type; //1 渔场主, 0 渔具店

    @SerializedName("applyTime")
    private String applyTime; //申请时间

    @SerializedName("kitShopName")
    private String kitShopName; //名称

    /**
     * status is a string, so compare it with "0", "1" and "2" rather than with numbers.
     */
    @SerializedName("status")
    private String status; //状态 0 已提交, 1 处理中, 2 通过

    public int getType() {
        return type;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getKitShopName() {
        return kitShopName;
    }

    public String getStatus() {
        return status;
    }
}
