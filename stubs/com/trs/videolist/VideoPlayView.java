package com.trs.videolist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the list video player view (not served by any registry). Nothing is decoded:
 * start records the address and shows it on a dark panel with the state the real player would
 * be in (playing until stopped or released). The stand-in has no content to reach the end of,
 * so the completion listener is never called.
 */
public class VideoPlayView extends FrameLayout {
    /** State values as the ijkplayer video view numbers them. */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;

    private final TextView mController;
    private CompletionListener mCompletionListener;
    private int mStatus = STATE_IDLE;
    private String mUrl;

    /** Told when a video has played to its end. */
    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mController = new TextView(context);
        mController.setTextColor(Color.WHITE);
        mController.setGravity(Gravity.CENTER);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCompletionListener(CompletionListener listener) {
        mCompletionListener = listener;
    }

    public void start(String url) {
        mUrl = url;
        mStatus = STATE_PLAYING;
        mController.setText("正在播放 " + url);
    }

    public void stop() {
        mStatus = STATE_IDLE;
        mController.setText("");
    }

    public void release() {
        mStatus = STATE_IDLE;
        mUrl = null;
        mController.setText("");
    }

    public boolean isPlay() {
        return mStatus == STATE_PLAYING;
    }

    public int VideoStatus() {
        return mStatus;
    }

    public void setShowContoller(boolean show) {
        mController.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The panel fills whatever holder it is moved to, so a new orientation needs no change. */
    public void onChanged(Configuration configuration) {
    }

    public void onDestroy() {
        mCompletionListener = null;
    }
}
