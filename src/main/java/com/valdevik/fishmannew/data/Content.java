package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 贴子内容的一行
 */
public class Content {

    /**
     * "1" for text, "2" for an image.
     */
    @SerializedName("flag")
    private String flag; //类型 1 文字, 2 图片

    /**
     * The text, or the storage key of the image.
     */
    @SerializedName("content")
    private String content;

    public String getFlag() {
        return flag;
    }

    /**
     * The flag is text, so compare it with "1" or "2" using equals.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
