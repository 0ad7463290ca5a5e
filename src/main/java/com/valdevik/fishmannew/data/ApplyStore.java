/*
 * Pairs a StoreInfo, serialized under the JSON key kitShop, with stk; it is filled through setters
 * only.
 */
package com.valdevik.fishmannew.data;

import com.valdevik.library.data.bean.StoreInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请/修改渔具店参数
 */
public class ApplyStore implements Serializable {

    @SerializedName(value = "kitShop")
    private StoreInfo storeInfo;
    private String stk;

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }
}
