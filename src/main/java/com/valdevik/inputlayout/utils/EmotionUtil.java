package com.valdevik.inputlayout.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * The emotions offered by the emotion keyboard (Unicode emoji) and the styling of text that
 * contains them.
 */
public class EmotionUtil {

    /**
     * This order is the order of keys on the emotion keyboard.
     */
    public static final String[] EMOTIONS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆",
            "😉", "😊", "😋", "😎", "😍", "😘", "😗",
            "🙂", "🤗", "🤔", "😐", "😑", "😶"
    };

    /**
     * The text with every emotion in it drawn at the given size in dp.
     */
    public static CharSequence getEmotionText(Context context, String text, int size) {
        SpannableString spannable = new SpannableString(text);
        for (String emotion : EMOTIONS) {
            // Each emotion is searched separately. The search resumes after each match, so the
            // spans do not overlap.
            int start = text.indexOf(emotion);
            while (start >= 0) {
                // Lengths are UTF-16 units, so the span covers the whole emoji. True makes the
                // size count as dp.
                spannable.setSpan(new AbsoluteSizeSpan(size, true), start, start + emotion.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(emotion, start + emotion.length());
            }
        }
        return spannable;
    }
}
