/*
 * Body of updatePwd: the user ID as an int, plus the old and new passwords as plain strings in the
 * JSON.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 修改密码参数
 */
public class UpdatePwdParam {

    /**
     * An int; left unset, it is sent as 0.
     */
    @SerializedName("clientId")
    private int clientId; //用户ID

    @SerializedName("oldPwd")
    private String oldPwd; //旧密码

    @SerializedName("newPwd")
    private String newPwd; //新密码

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
