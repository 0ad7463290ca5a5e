package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 登录注册参数
 * Also the body of forgetPwd, with the new password.
 */
public class ParamLoginRegister {

    /**
     * The phone number, which serves as the account name for login, register and forgetPwd.
     */
    @SerializedName("login")
    private String login; //手机号

    @SerializedName("password")
    private String password; //密码

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
