/*
 * Request for a category module, in which clientId, navId and templateFlag are all Strings that
 * Gson writes under the same keys. ParamTemplate carries the same three keys but types navId and
 * templateFlag as Integer. The two classes therefore send those values as JSON strings and JSON
 * numbers respectively.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分类模块请求
 *
 */
public class ParamModule {

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("navId")
    private String navId;

    @SerializedName("templateFlag")
    private String templateFlag;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getTemplateFlag() {
        return templateFlag;
    }

    public void setTemplateFlag(String templateFlag) {
        this.templateFlag = templateFlag;
    }
}
