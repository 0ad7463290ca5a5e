/*
 * Request body for liking a comment. The caller sets clientId and commentId through the setters,
 * and Gson writes them under those keys. A field left null is omitted from default Gson output.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 评论点赞参数
 */
public class ParamCommentPraise {

    @SerializedName("clientId")
    private String clientId; //客户ID

    @SerializedName("commentId")
    private String commentId; //评论ID

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
