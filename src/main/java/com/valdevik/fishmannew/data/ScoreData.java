package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的积分明细: the score service answers with code, msg and data instead of the HttpResult
 * envelope.
 */
public class ScoreData {

    /**
     * "0" is a failure, anything else success.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("msg")
    private String msg;

    /**
     * Check code first; on a "0" reply the list may be absent.
     */
    @SerializedName("data")
    private List<Score> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Score> getData() {
        return data;
    }

    /**
     * One score change.
     */
    public static class Score {

        @SerializedName("id")
        private int id; //记录ID

        /**
         * Despite the key, this is the number of points changed by one record, not a status code
         * like ScoreData.code.
         */
        @SerializedName("code")
        private int code; //积分变化

        @SerializedName("handle")
        private String handle; //事项

        public int getId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public String getHandle() {
            return handle;
        }
    }
}
