/*
 * One video entry as Gson reads it: a name, a cover image and a play number, all kept as strings
 * and null when absent.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 视频
 */
public class VideoInfo {

    @SerializedName("name")
    private String name; //名称

    @SerializedName("portrait")
    private String portrait; //封面

    @SerializedName("playNumber")
    private String playNumber; //播放编号

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPlayNumber() {
        return playNumber;
    }
}
