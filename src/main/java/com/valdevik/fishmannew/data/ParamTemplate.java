/*
 * Request for a category template, with clientId as a String and navId and templateFlag as
 * Integers. Gson writes each under its annotated key.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分类模板请求
 *
 */
public class ParamTemplate {

    @SerializedName("clientId")
    private String clientId;

    /**
     * As an Integer, a navId held elsewhere as "009" must be parsed first and is sent as 9.
     */
    @SerializedName("navId")
    private Integer navId;

    @SerializedName("templateFlag")
    private Integer templateFlag;

    public Integer getTemplateFlag() {
        return templateFlag;
    }

    public void setTemplateFlag(Integer templateFlag) {
        this.templateFlag = templateFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getNavId() {
        return navId;
    }

    public void setNavId(Integer navId) {
        this.navId = navId;
    }
}
