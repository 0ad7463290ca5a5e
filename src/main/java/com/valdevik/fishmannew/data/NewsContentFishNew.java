/*
 * Extends NewsContentBase with the fields of a new-product entry: a product ID, an introduction
 * text and a nested FishStore object that Gson builds from the "kitShopModel" key. The accessors
 * only read and write these fields. A missing key leaves its field null.
 */
package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

/**
 * 新品菜单内容
 *
 */
public class NewsContentFishNew extends NewsContentBase {

    @SerializedName("productId")
    private String productId; //商品ID

    @SerializedName("kitShopModel")
    private FishStore kitShopModel;

    @SerializedName("productIntroduce")
    private String productIntroduce; //新品备案

    public String getProductIntroduce() {
        return productIntroduce;
    }

    public void setProductIntroduce(String productIntroduce) {
        this.productIntroduce = productIntroduce;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public FishStore getKitShopModel() {
        return kitShopModel;
    }

    public void setKitShopModel(FishStore kitShopModel) {
        this.kitShopModel = kitShopModel;
    }
}
