/*
 * Extends NewsContentBase with the fields of a fishing-skill entry: the skill ID, a skill type, a
 * creator flag and a WeChat contact. Gson fills each String field from the JSON key of the same
 * name.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 钓鱼技巧
 */
public class NewsContentFishSkill extends NewsContentBase {

    /**
     * The flag is held as text, so test it with "0".equals(createFlag) rather than a numeric
     * comparison. The same applies to skillType.
     */
    @SerializedName("createFlag")
    private String createFlag;//0 自己发布 1 非自己发布
    @SerializedName("fishingSkillId")
    private String fishingSkillId;
    @SerializedName("skillType")
    private String skillType; //0未渔技巧1钓组技巧
    @SerializedName("wechat")
    private String wechat; //微信

    public String getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(String createFlag) {
        this.createFlag = createFlag;
    }

    public String getFishingSkillId() {
        return fishingSkillId;
    }

    public void setFishingSkillId(String fishingSkillId) {
        this.fishingSkillId = fishingSkillId;
    }

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
