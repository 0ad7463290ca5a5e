/*
 * Body of searchTitle: a title keyword plus page and size, all strings, so page 2 is sent as "2"
 * in quotes.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 标题搜索参数
 */
public class ParamSearchTitle {

    /**
     * A null keyword is left out of the JSON entirely.
     */
    @SerializedName("title")
    private String title; //标题关键字

    @SerializedName("pageIndex")
    private String pageIndex; //页码,从1开始

    @SerializedName("pageSize")
    private String pageSize; //每页条数

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
