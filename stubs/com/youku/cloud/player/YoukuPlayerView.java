package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Youku cloud player view (not served by any registry). There is no video
 * service behind it: playing a video records its id and shows it on a dark panel, and the
 * listener hears the start position as a player would report it. The stand-in has no content
 * to reach the end of, so it never reports completion; pausing, resuming and destroying only
 * change the recorded state.
 */
public class YoukuPlayerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mLabel;

    private Activity mActivity;
    private VideoDefinition mDefinition;
    private PlayerListener mPlayerListener;
    private YoukuUIListener mUIListener;
    private boolean mShowBackBtn = true;
    private boolean mUseOrientation = true;
    private boolean mShowFullBtn = true;
    private boolean mFullScreen;
    private boolean mPlaying;
    private String mVid;

    public YoukuPlayerView(Context context) {
        this(context, null);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
        mDefinition = definition;
    }

    public void setPlayerListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setUIListener(YoukuUIListener listener) {
        mUIListener = listener;
    }

    public void setShowBackBtn(boolean show) {
        mShowBackBtn = show;
    }

    public void setUseOrientation(boolean use) {
        mUseOrientation = use;
    }

    public void setShowFullBtn(boolean show) {
        mShowFullBtn = show;
    }

    /** Starts "playing" the video with this id: records it, shows it and reports position 0. */
    public void playYoukuVideo(String vid) {
        mVid = vid;
        mPlaying = true;
        mLabel.setText("正在播放 " + vid);
        final PlayerListener listener = mPlayerListener;
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnCurrentPositionChanged(0);
                }
            });
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void goFullScreen() {
        mFullScreen = true;
    }

    public void goSmallScreen() {
        mFullScreen = false;
    }

    public void hideSystemUI() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void showSystemUI() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void onResume() {
        if (mVid != null && !mPlaying) {
            mPlaying = true;
            mLabel.setText("正在播放 " + mVid);
        }
    }

    public void onPause() {
        if (mPlaying) {
            mPlaying = false;
            mLabel.setText("已暂停 " + mVid);
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mVid = null;
        mLabel.setText("");
    }
}
