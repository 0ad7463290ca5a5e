package com.valdevik.inputlayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.inputlayout.utils.EmotionUtil;

/**
 * Emotion keyboard: a grid of the emotions of EmotionUtil followed by a delete key. Tapping an
 * emotion calls Callback.onInsert with it, the delete key calls Callback.onDelete. It starts
 * hidden; the host shows it by making it visible.
 */
public class EmotionKeyboardLayout extends LinearLayout {
    private static final int COLUMNS = 7;

    private Callback mCallback;

    public interface Callback {
        void onDelete();

        void onInsert(String content);
    }

    public EmotionKeyboardLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds all keys at once: 20 emotions plus delete gives 21 keys, or 3 full rows of 7.
     */
    public EmotionKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyCount = EmotionUtil.EMOTIONS.length + 1;
        LinearLayout row = null;
        for (int i = 0; i < keyCount; i++) {
            // A row is made at i equal to 0, so row is never null when a key is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
            }
            // The delete key is always the last key.
            final boolean isDelete = i == keyCount - 1;
            final String emotion = isDelete ? null : EmotionUtil.EMOTIONS[i];
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setText(isDelete ? "⌫" : emotion);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setCallback do nothing.
                    if (mCallback == null) {
                        return;
                    }
                    if (isDelete) {
                        mCallback.onDelete();
                    } else {
                        mCallback.onInsert(emotion);
                    }
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Fill the last row so its keys keep the column width.
        for (int i = keyCount % COLUMNS; i != 0 && i < COLUMNS; i++) {
            row.addView(new View(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private int dp(int value) {
        // Converts dp to px and truncates the result, so 44 dp at density 2.75 is 121 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
