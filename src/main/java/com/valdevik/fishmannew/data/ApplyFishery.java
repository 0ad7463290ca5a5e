/*
 * Holds the fishery details and an stk string, sent as the JSON body by FishApi's updateFishery
 * and applyFishery.
 */
package com.valdevik.fishmannew.data;

import com.valdevik.library.data.bean.FisheryInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyFishery implements Serializable {

    /**
     * The JSON key is anglingSite, not the field name. Java serialization of this object also
     * requires FisheryInfo to be Serializable.
     */
    @SerializedName(value = "anglingSite")
    private FisheryInfo fisheryInfo;
    private String stk;

    public FisheryInfo getFisheryInfo() {
        return fisheryInfo;
    }

    public void setFisheryInfo(FisheryInfo fisheryInfo) {
        this.fisheryInfo = fisheryInfo;
    }

    public String getStk() {
        return stk;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }
}
