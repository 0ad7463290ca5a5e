/*
 * Request body for liking a news item. The caller sets clientId and newsId, and Gson writes them
 * under those keys. It has the same shape as ParamCommentPraise, with newsId in place of
 * commentId.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯点赞参数
 */
public class ParamNewsPraise {

    @SerializedName("clientId")
    private String clientId; //客户ID

    @SerializedName("newsId")
    private String newsId; //资讯ID

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
