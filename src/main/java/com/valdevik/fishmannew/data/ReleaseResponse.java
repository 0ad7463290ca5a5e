/*
 * Response after a publisher issues a release. It holds the points added, the current points, the
 * tackle shop's name and portrait, and a news ID, each a String that Gson reads from its annotated
 * key.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 发布商出票响应
 *
 */
public class ReleaseResponse {

    /**
     * Both point values arrive as text. Parse them before any arithmetic: "10" plus "120" as
     * Strings concatenates to "10120", while parsed they give 130.
     */
    @SerializedName("addSore")
    private String addSore; //添加积分

    @SerializedName("currentSore")
    private String currentSore; //现在积分

    @SerializedName("kitShopName")
    private String kitShopName; //钓具店名称

    /**
     * The portrait value is stored exactly as received; no method here loads or checks it.
     */
    @SerializedName("kitShopPortrait")
    private String kitShopPortrait; //钓具店头像

    @SerializedName("newsId")
    private String newsId; //资讯ID


    public String getAddSore() {
        return addSore;
    }

    public void setAddSore(String addSore) {
        this.addSore = addSore;
    }

    public String getCurrentSore() {
        return currentSore;
    }

    public void setCurrentSore(String currentSore) {
        this.currentSore = currentSore;
    }

    public String getKitShopName() {
        return kitShopName;
    }

    public void setKitShopName(String kitShopName) {
        this.kitShopName = kitShopName;
    }

    public String getKitShopPortrait() {
        return kitShopPortrait;
    }

    public void setKitShopPortrait(String kitShopPortrait) {
        this.kitShopPortrait = kitShopPortrait;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
