/*
 * RxBus event for a row click, carrying the adapter position and item that the fragment's
 * subscriber plays.
 */
package com.valdevik.fishmannew.module.main.video;

import com.valdevik.library.data.bean.MainListItem;

public class VideoListClickEvent {

    public VideoListClickEvent(int position, MainListItem item) {
        this.position = position;
        this.item = item;
    }

    public int position;

    public MainListItem item;

}
