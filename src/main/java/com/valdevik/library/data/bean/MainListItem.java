/*
 * One row of the news list as Gson maps it from the server. MainListItemDao also caches the whole
 * object as JSON under its newsId and navId. Counts and the creation time arrive as strings and
 * stay strings. Pictures come in two forms: smallImg as one joined string and imgs as a list. Only
 * imgs and type have setters, so they are the fields that code can fill in or change after
 * parsing.
 */
package com.valdevik.library.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 资讯列表项
 */
public class MainListItem {

    /**
     * This is the key of the cached row: MainListItemDao.update finds the row by it, so it must be
     * set before an item is stored.
     */
    @SerializedName("newsId")
    private String newsId; //资讯ID

    /**
     * Copied into its own column so the cache can be queried by it, as in queryByColumn("navId",
     * id).
     */
    @SerializedName("navId")
    private String navId; //导航ID

    @SerializedName("title")
    private String title; //标题

    @SerializedName("client")
    private String client; //发布人

    @SerializedName("clientPic")
    private String clientPic; //发布人头像

    @SerializedName("cityName")
    private String cityName; //城市

    @SerializedName("createTime")
    private String createTime; //发布时间 yyyy-MM-dd HH:mm:ss

    /**
     * Kept as strings, so any arithmetic on these counts needs parsing first.
     */
    @SerializedName("commNum")
    private String commNum; //评论数

    @SerializedName("likeNum")
    private String likeNum; //点赞数

    @SerializedName("smallImg")
    private String smallImg; //小图,逗号分隔

    /**
     * Because this list is serialized too, the cached JSON holds both smallImg and the list.
     */
    @SerializedName("imgs")
    private ArrayList<String> imgs; //由 smallImg 拆出的图片

    /**
     * A string, so code compares it with "0", "1" or "3", not with ints.
     */
    @SerializedName("type")
    private String type; //布局 0 无图, 1 一张图, 3 三张图

    @SerializedName("collectId")
    private String collectId; //收藏ID

    @SerializedName("coverUrl")
    private String coverUrl; //视频封面

    @SerializedName("media")
    private String media; //视频地址

    public String getNewsId() {
        return newsId;
    }

    public String getNavId() {
        return navId;
    }

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String getClientPic() {
        return clientPic;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommNum() {
        return commNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMedia() {
        return media;
    }
}
