/*
 * Binds each VideoInfo to a row of list_item_youku_video that shows a thumbnail and a title.
 * Tapping the row hides the thumbnail and plays the item's play number in the embedded
 * YoukuPlayerView. When playback completes, the row returns to thumbnail mode.
 */
package com.valdevik.fishmannew.youku;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.VideoInfo;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;

public class YoukuVideoListAdapter extends CommonAdapter<VideoInfo> {
    /**
     * Each row's player is attached to this Activity on every bind. It is kept apart from the
     * Context the base adapter uses for image loading.
     */
    private final Activity activity;

    public YoukuVideoListAdapter(Activity activity, Context context) {
        super(context, R.layout.list_item_youku_video);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, VideoInfo videoInfo, int position) {
        YoukuPlayerView mYoukuPlayerView =  holder.getView(R.id.playerView);
        RelativeLayout mPlayerViewLayout =  holder.getView(R.id.playerViewLayout);
        RelativeLayout mLayouThumbNail =  holder.getView(R.id.layout_thumbnail);
        ImageView mIvPlayerView = holder.getView(R.id.ivPlayerView);

        // Rows are recycled, so every bind pauses the row's player and resets to thumbnail mode;
        // otherwise a reused row could still show or play a previous video.
        mYoukuPlayerView.onPause();
        mPlayerViewLayout.setVisibility(View.VISIBLE);
        mYoukuPlayerView.setVisibility(View.GONE);
        mLayouThumbNail.setVisibility(View.VISIBLE);

        mYoukuPlayerView.attachActivity(activity);
        // HD is preferred, and the back button, fullscreen button and orientation handling are all
        // turned off, so playback stays inline inside the row.
        mYoukuPlayerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
        mYoukuPlayerView.setShowBackBtn(false);
        mYoukuPlayerView.setUseOrientation(false);
        mYoukuPlayerView.setShowFullBtn(false);

        holder.setText(R.id.tv_news_title,videoInfo.getName());
        ImageProcessUtils.loadOSSNormalImage(mContext,videoInfo.getPortrait(),mIvPlayerView);

        // Both listeners are replaced on every bind and capture this bind's videoInfo, so a
        // recycled row plays the video it is now showing.
        mPlayerViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYoukuPlayerView.setVisibility(View.VISIBLE);
                mLayouThumbNail.setVisibility(View.GONE);
                mYoukuPlayerView.playYoukuVideo(videoInfo.getPlayNumber());

            }
        });

        // On completion the row gets the same three visibilities that every bind sets, so the
        // thumbnail covers the stopped player.
        mYoukuPlayerView.setPlayerListener(new PlayerListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                mPlayerViewLayout.setVisibility(View.VISIBLE);
                mYoukuPlayerView.setVisibility(View.GONE);
                mLayouThumbNail.setVisibility(View.VISIBLE);
            }
        });
    }
}
