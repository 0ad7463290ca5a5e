package com.valdevik.fishmannew.module.main.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.trs.videolist.VideoPlayView;
import com.valdevik.fishmannew.R;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * App-wide player for the video rows of the news lists. A list row posts a PlayInViewEvent with
 * its holder frame; the manager then plays the item's media in that frame, hiding the row's
 * thumbnail. Only one video plays at a time: a new event, the end of the video, or the player
 * leaving the window (row recycled, screen closed) stops the current one and shows its thumbnail
 * again.
 */
public class VideoPlayManager {

    private static VideoPlayManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPlayView mPlayView;

    /**
     * Called once by the application; from then on PlayInViewEvents are played. The player is
     * built with each holder's own context, so the context given here is not kept.
     */
    public static void init(Context context) {
        // Repeated calls return here, so only one subscription exists and each event is played
        // once.
        if (sInstance != null) {
            return;
        }
        sInstance = new VideoPlayManager();
        RxBus.getDefault().toObserverable(PlayInViewEvent.class)
                .subscribe(new rx.functions.Action1<PlayInViewEvent>() {
                    @Override
                    public void call(PlayInViewEvent event) {
                        // playInView touches views and no scheduler is set here, so events have to
                        // arrive on the main thread.
                        sInstance.playInView(event);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After an error the subscription ends, and later events are no longer
                        // played.
                        throwable.printStackTrace();
                    }
                });
    }

    private void playInView(PlayInViewEvent event) {
        // The previous video is stopped first so that only one plays at a time.
        stop();

        final VideoPlayView playView = new VideoPlayView(event.holder.getContext());
        playView.setShowContoller(event.showController);
        playView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mp) {
                stop();
            }
        });
        playView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A player that was already stopped or replaced must not clear the current
                // mPlayView.
                if (mPlayView == playView) {
                    mPlayView = null;
                    playView.stop();
                    playView.release();
                    // The view may be in the middle of its removal here, so it is taken out of
                    // its holder afterwards.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeFromHolder(playView);
                        }
                    });
                }
            }
        });
        mPlayView = playView;

        // Anything left in the holder is cleared so that players do not stack in it.
        event.holder.removeAllViews();
        event.holder.addView(playView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setThumbnailVisible(event.holder, false);
        playView.start(event.item.getMedia());
    }

    /**
     * Stops the current video, takes the player out of its holder and shows that row's thumbnail.
     */
    private void stop() {
        VideoPlayView playView = mPlayView;
        if (playView == null) {
            return;
        }
        // Cleared first: removing the view below calls the detach listener.
        mPlayView = null;
        playView.stop();
        playView.release();
        removeFromHolder(playView);
    }

    private void removeFromHolder(VideoPlayView playView) {
        ViewGroup holder = (ViewGroup) playView.getParent();
        if (holder != null) {
            holder.removeView(playView);
            setThumbnailVisible(holder, true);
        }
        // Runs even when the player had no parent, so every player gets destroyed once it is
        // removed.
        playView.onDestroy();
    }

    /**
     * The thumbnail sits beside the holder in the row (list_item_video).
     */
    private void setThumbnailVisible(ViewGroup holder, boolean visible) {
        // The holder's parent must be the row root; otherwise the thumbnail is not found and
        // nothing changes.
        View itemView = (View) holder.getParent();
        if (itemView != null) {
            View thumbnail = itemView.findViewById(R.id.layout_thumbnail);
            if (thumbnail != null) {
                thumbnail.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Asks the manager to play item's media in holder; showController shows the player's
     * controller over the video.
     */
    public static class PlayInViewEvent {
        public final FrameLayout holder;
        public final MainListItem item;
        public final boolean showController;

        public PlayInViewEvent(FrameLayout holder, MainListItem item, boolean showController) {
            this.holder = holder;
            this.item = item;
            this.showController = showController;
        }
    }
}
