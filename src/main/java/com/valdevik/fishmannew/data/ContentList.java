package com.valdevik.fishmannew.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴子内容: the rows of a post in order. Sent as an object when publishing; a detail returns it
 * as JSON text in NewsContentBase.content.
 */
public class ContentList {

    /**
     * Gson uses the no-argument constructor, so the list stays empty when "list" is absent; an
     * explicit null in the JSON still sets it to null.
     */
    @SerializedName("list")
    private List<Content> list = new ArrayList<>();

    public List<Content> getList() {
        return list;
    }

    /**
     * Rows keep the order in which they are added.
     */
    public void addItem(Content content) {
        list.add(content);
    }
}
