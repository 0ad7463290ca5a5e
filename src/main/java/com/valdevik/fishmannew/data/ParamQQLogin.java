/*
 * Body of qqLogin, carrying the app ID together with the access token and open ID it is given; the
 * reply is parsed straight into HttpResult of UserData, not returned as text.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * QQ登录参数
 */
public class ParamQQLogin {

    @SerializedName("appId")
    private String appId; //应用ID

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("openId")
    private String openId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
