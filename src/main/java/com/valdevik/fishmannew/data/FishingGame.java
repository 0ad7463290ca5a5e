/*
 * JSON section of FishingDataList describing a game entry: times as long values, money amounts as
 * doubles, and nested content and contact lists.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

public class FishingGame {
    /**
     mainFirm
     auxiliaryFirm
     donateFirm
     gameType
     gameName
     startTime
     endTime
     registTime
     loseTime
     putAdress
     expenses
     reward
     rewardInstruction
     detailAddress
     content
     */
    @SerializedName(value = "mainFirm")
    public String mainFirm;
    @SerializedName(value = "auxiliaryFirm")
    public String auxiliaryFirm;
    @SerializedName(value = "donateFirm")
    public String donateFirm;
    @SerializedName(value = "gameType")
    public String gameType;
    /**
     * logo is serialized even though the key list above omits it, and the same holds for linkman
     * further down.
     */
    @SerializedName(value = "logo")
    public String logo;
    @SerializedName(value = "gameName")
    public String gameName;
    /**
     * Primitive long and double fields cannot be null, so an unset time or amount still holds 0
     * and is read as that value.
     */
    @SerializedName(value = "startTime")
    public long startTime;
    @SerializedName(value = "endTime")
    public long endTime;
    @SerializedName(value = "registTime")
    public long registTime;
    @SerializedName(value = "loseTime")
    public long loseTime;
    @SerializedName(value = "putAdress")
    public String putAdress;
    @SerializedName(value = "expenses")
    public double expenses;
    @SerializedName(value = "reward")
    public double reward;
    @SerializedName(value = "rewardInstruction")
    public String rewardInstruction;
    @SerializedName(value = "detailAddress")
    public String detailAddress;
    @SerializedName(value = "content")
    public ContentList content;
    /**
     * The JSON key linkman maps to the contactsList field, a ContactsList rather than a string.
     */
    @SerializedName(value = "linkman")
    public ContactsList contactsList;
}
