/*
 * Body of deleteMyCollect: Gson writes clientId and collectId under the same names and leaves out
 * either one that is still null.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 删除收藏参数
 */
public class ParamCollect {

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("collectId")
    private String collectId; //收藏ID

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
