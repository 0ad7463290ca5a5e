package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯参数
 * Body of the detail, video, praise, collect, comment list and delete-release requests;
 * the collect reply carries the new collectId in the same shape.
 */
public class ParamNews {

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("newsId")
    private String newsId; //资讯ID

    /**
     * Set only for collect, where a value asks the server to take the collection back. The collect
     * reply fills it with the new ID.
     */
    @SerializedName("collectId")
    private String collectId; //收藏ID

    /**
     * Set only for the comment list. Every other call leaves it null, so Gson leaves it out.
     */
    @SerializedName("pageIndex")
    private String pageIndex; //评论页码

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
