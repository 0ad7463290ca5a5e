/*
 * Shared page body for the user's own releases, collections and comments; DataRepository.pageParam
 * fills it, and only the endpoint differs between the three lists.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 我的发布/评论/收藏分页参数
 */
public class ParamGetPage {

    @SerializedName("clientId")
    private String clientId; //用户ID

    /**
     * Sent as a JSON number; a value left unset goes out as 0.
     */
    @SerializedName("pageIndex")
    private int pageIndex; //页码,从1开始

    @SerializedName("pageSize")
    private int pageSize; //每页条数

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
