/*
 * Watches the activity's decor view on every global layout pass and reports soft keyboard show and
 * hide events to a callback. The static setListener builds an instance and then sets its callback.
 * The constructor already registers the layout observer, so a pass that happens before the
 * callback is set still moves the baseline but notifies no one. The only state is one baseline
 * height shared across passes, and it changes only when a change crosses the threshold.
 */
package com.valdevik.fishmannew.module.release;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window: a drop of more than 200 px means the soft
 * keyboard came up, and a rise back of more than 200 px means it went away. The height passed on
 * is the change in pixels.
 */
public class SoftKeyBoardListener {

    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    /**
     * Baseline height in pixels; 0 means no layout pass has been recorded yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame shrinks when the keyboard covers part of the window, and that
                // shrinkage is what the comparisons below measure.
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                // The first layout only records the starting height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // Example: a baseline of 1920 and a new visible height of 1100 give 820, above
                // 200, so keyBoardShow(820) fires and the baseline becomes 1100; back at 1920, the
                // rise is 820 and keyBoardHide(820) fires.
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    // Changes of 200 px or less match neither branch and leave the baseline
                    // untouched, so a shrink of 150 px followed by another of 150 px compares as
                    // 300 against the old baseline, and the second pass reports keyBoardShow(300).
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * This setter is private, so callers go through setListener; a null callback means changes are
     * still tracked but not reported.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Each call builds a new instance and registers one more layout observer on the decor view;
     * the instance itself is not returned.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
