/*
 * Holds one home channel as Gson maps it from the JSON keys named in the annotations, and as
 * ChannelDao writes it to and reads it from the channel table column by column. Identity rests on
 * the title alone: equals and hashCode ignore id, url, sort and the flags. This matches the table,
 * whose primary key is the title, so list lookups such as contains or remove find a channel by its
 * title even when its other fields differ.
 */
package com.valdevik.library.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 首页频道, kept in ChannelDao. Two channels are the same channel when their titles match.
 */
public class Channel {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title; //标题

    @SerializedName("url")
    private String url;

    @SerializedName("imgs")
    private String imgs; //图标

    @SerializedName("type")
    private String type;

    /**
     * A value of 1 pins the channel in ChannelAdapter: it cannot be unsubscribed or dragged, and
     * no other channel can be dropped onto its slot.
     */
    @SerializedName("isFix")
    private int isFix; //1 固定频道

    @SerializedName("isSubscribe")
    private int isSubscribe; //1 已订阅, 0 未订阅

    /**
     * Stored in the sort column, but ChannelDao returns rows ordered by rowid, not by this value.
     */
    @SerializedName("sort")
    private long sort; //排序

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsFix() {
        return isFix;
    }

    public void setIsFix(int isFix) {
        this.isFix = isFix;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        // Because the check uses instanceof, an instance of a subclass can also equal a Channel.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Channel)) {
            return false;
        }
        String otherTitle = ((Channel) o).title;
        // Null-safe comparison: two null titles are equal, and two channels titled "体育" are equal
        // whatever their ids.
        return title == null ? otherTitle == null : title.equals(otherTitle);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: the same title gives the same hash, and a null title hashes to
        // 0.
        return title == null ? 0 : title.hashCode();
    }
}
