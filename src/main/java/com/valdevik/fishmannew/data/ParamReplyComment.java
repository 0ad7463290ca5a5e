/*
 * Body of replyComment, which answers one existing comment by its ID rather than a news item;
 * DataRepository sets all four strings before the post.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 回复评论参数
 */
public class ParamReplyComment {

    @SerializedName("clientId")
    private String clientId; //用户ID

    @SerializedName("commentId")
    private String commentId; //评论ID

    @SerializedName("reply")
    private String reply; //回复内容

    /**
     * Sent with the reply, as with a new comment.
     */
    @SerializedName("cityName")
    private String cityName; //城市

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
