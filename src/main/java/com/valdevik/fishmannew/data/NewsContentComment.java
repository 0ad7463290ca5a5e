/*
 * Holds one comment on a news item as Gson reads it from a JSON response. Each field is a String
 * bound to a JSON key of the same name through @SerializedName. The getter and setter pairs only
 * read and write those fields, with no checks or conversion. A key that is absent from the JSON
 * leaves its field null.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯评价列表
 */
public class NewsContentComment {

    /**
     * navId and newsId tie the comment to the navigation section and the news item it belongs to.
     */
    @SerializedName("navId")
    private String navId; //导航ID
    @SerializedName("newsId")
    private String newsId; //资讯ID

    @SerializedName("cityName")
    private String cityName; //城市
    @SerializedName("clientId")
    private String clientId; //用户ID
    /**
     * Holds whatever text the server sends for the avatar; nothing here loads or checks it.
     */
    @SerializedName("clientPortrait")
    private String clientPortrait; //用户头像
    @SerializedName("comment")
    private String comment; //评价内容
    @SerializedName("commentClient")
    private String commentClient; //评价人
    @SerializedName("commentId")
    private String commentId; //评价ID
    @SerializedName("createTime")
    private String createTime; //创建时间
    /**
     * The floor number is kept as text. Sorting it as a String would put "10" before "9", so parse
     * it before ordering comments.
     */
    @SerializedName("layer")
    private String layer; //楼层
    @SerializedName("level")
    private String level; //会员等级
    /**
     * The like count is text. To show a new count after a tap, parse it, add one, and write it
     * back with setLikeNum, since no method here changes it.
     */
    @SerializedName("likeNum")
    private String likeNum; //点赞数量
    /**
     * No constants define the two states, so a comparison must match the server's exact string.
     */
    @SerializedName("likeState")
    private String likeState; //点赞状态[已点赞,未点赞]
    /**
     * reply and replyClient are separate from comment and commentClient and are filled only from
     * their own JSON keys.
     */
    @SerializedName("reply")
    private String reply; //用户回复
    @SerializedName("replyClient")
    private String replyClient; //用户名称
    /**
     * createTime and timestamp are both unparsed strings, so any date formatting or ordering by
     * time is done by the caller.
     */
    @SerializedName("timestamp")
    private String timestamp; //时间戳

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientPortrait() {
        return clientPortrait;
    }

    public void setClientPortrait(String clientPortrait) {
        this.clientPortrait = clientPortrait;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentClient() {
        return commentClient;
    }

    public void setCommentClient(String commentClient) {
        this.commentClient = commentClient;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyClient() {
        return replyClient;
    }

    public void setReplyClient(String replyClient) {
        this.replyClient = replyClient;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLikeState() {
        return likeState;
    }

    public void setLikeState(String likeState) {
        this.likeState = likeState;
    }
}
