/*
 * Body that DataRepository.sendCommentInfoString fills with all four values before posting it to
 * comment/addComment; a field left null is dropped from the JSON by the default Gson.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯评论参数
 */
public class ParamComment {

    @SerializedName("cityName")
    private String cityName; //城市

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("comment")
    private String comment; //评论内容

    /**
     * The same news ID that the detail request uses.
     */
    @SerializedName("newsId")
    private String newsId; //资讯ID

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
