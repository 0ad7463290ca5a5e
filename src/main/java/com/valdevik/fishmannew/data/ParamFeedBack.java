/*
 * Body of addFeedBack, posted as JSON with five values that DataRepository.addFeedBack passes
 * straight through.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 意见反馈参数
 */
public class ParamFeedBack {

    @SerializedName("clientName")
    private String clientName; //用户昵称

    /**
     * An int, unlike most user IDs in these bodies, so it goes out as a JSON number and as 0 if it
     * is never set.
     */
    @SerializedName("clientId")
    private int clientId; //用户ID

    @SerializedName("contact")
    private String contact; //联系方式

    @SerializedName("content")
    private String content; //反馈内容

    /**
     * Several pictures travel as one string; two links, for example, are joined as "a,b".
     */
    @SerializedName("picLink")
    private String picLink; //图片,逗号分隔

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }
}
