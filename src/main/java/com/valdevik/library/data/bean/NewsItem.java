/*
 * One row of the release page, tagged by an int type: content holds either text or a picture's
 * local reference, and url holds the address once a picture has been uploaded and its address set.
 */
package com.valdevik.library.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 发布页的一行: 文字或图片
 */
public class NewsItem {

    /**
     * An int here, unlike the string type field of MainListItem.
     */
    @SerializedName("type")
    private int type; //布局类型

    @SerializedName("content")
    private String content; //文字, 或图片的本地路径/存储键

    @SerializedName("url")
    private String url; //上传后的图片地址

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
