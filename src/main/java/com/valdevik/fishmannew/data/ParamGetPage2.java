/*
 * Page body for the two video lists, with page numbers as strings, so page 1 is sent as the JSON
 * string "1" rather than the number 1.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 视频分页参数
 */
public class ParamGetPage2 {

    @SerializedName("pageIndex")
    private String pageIndex; //页码,从1开始

    @SerializedName("pageSize")
    private String pageSize; //每页条数

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
