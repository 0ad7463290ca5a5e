package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录参数
 * The code WeChat hands back after authorisation; the sign-in screen receives it on RxBus.
 */
public class ParamWechatLogin {

    /**
     * The sign-in screen reads it back with getCode, then sends it with appId to
     * integration/wechat/login.
     */
    @SerializedName("code")
    private String code; //授权码

    @SerializedName("appId")
    private String appId; //应用ID

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
