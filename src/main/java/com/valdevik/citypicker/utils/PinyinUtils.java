/*
 * Maps a pinyin string to a section header: its first ASCII letter in upper case, 热门 when it
 * starts with "1", and 定位 for empty input or any other first character.
 */
package com.valdevik.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String pinyin){
        if (TextUtils.isEmpty(pinyin)){
            return "定位";
        }
        String first = pinyin.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // For example "beijing" gives "B", while a first character of "0", "2" or a non-ASCII
        // letter falls through to 定位.
        if (pattern.matcher(first).matches()) {
            return first.toUpperCase();
        } else {
            if ("0".equals(first)){
                return "定位";
            } else if ("1".equals(first)){
                return "热门";
            } else {
                return "定位";
            }
        }
    }

}
