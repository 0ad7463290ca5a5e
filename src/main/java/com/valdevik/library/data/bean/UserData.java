package com.valdevik.library.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息, as the login answers it; kept in PreferencesHelper and sent back whole to update the
 * profile.
 */
public class UserData {

    /**
     * id is a primitive, so when the JSON has no id it stays 0, and getGlobalClientId then returns
     * "0".
     */
    @SerializedName("id")
    private int id; //用户ID

    @SerializedName("login")
    private String login; //手机号

    @SerializedName("nickName")
    private String nickName; //昵称

    @SerializedName("portrait")
    private String portrait; //头像

    /**
     * true for male, false for female, null when not set.
     */
    @SerializedName("sex")
    private Boolean sex; //性别

    /**
     * level is boxed, so it is null when the server sends none, and unboxing it to int would then
     * throw a NullPointerException.
     */
    @SerializedName("level")
    private Integer level; //会员等级

    /**
     * These counters are primitives, so a missing one reads as 0.
     */
    @SerializedName("score")
    private int score; //积分

    @SerializedName("postNum")
    private int postNum; //发布数

    @SerializedName("commentCount")
    private int commentCount; //评论数

    @SerializedName("couponNum")
    private int couponNum; //优惠券数

    /**
     * Public and boxed, this field is reachable both directly and through its getter. A null means
     * not given, which is not the same as false.
     */
    @SerializedName("isKitShop")
    public Boolean isKitShop; //是否渔具店主

    @SerializedName("isSiteHost")
    public Boolean isSiteHost; //是否渔场主

    /**
     * The token is saved with the user in PreferencesHelper, so it survives restarts until
     * setUserData(null).
     */
    @SerializedName("token")
    private Token token;

    /**
     * Set by the app after login: phone, WeChat or QQ.
     */
    @SerializedName("loginMethod")
    private String loginMethod; //登录方式

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public Integer getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public Boolean getIsKitShop() {
        return isKitShop;
    }

    public void setIsKitShop(Boolean isKitShop) {
        this.isKitShop = isKitShop;
    }

    public Boolean getIsSiteHost() {
        return isSiteHost;
    }

    public void setIsSiteHost(Boolean isSiteHost) {
        this.isSiteHost = isSiteHost;
    }

    public Token getToken() {
        return token;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    /**
     * As a serialized field, this is written into the JSON kept in preferences along with the
     * rest.
     */
    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    /**
     * The session token; stk goes with the requests that need a signed-in user.
     */
    public static class Token {

        /**
         * stk has no setter, so it comes only from parsed JSON.
         */
        @SerializedName("stk")
        private String stk;

        public String getStk() {
            return stk;
        }
    }
}
