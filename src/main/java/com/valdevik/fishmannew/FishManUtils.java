package com.valdevik.fishmannew;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * App-wide helpers: time conversions, the server address, sharing and installed-app checks.
 */
public class FishManUtils {

    /**
     * Points a URL that names the app's fixed server, OSS endpoint or OSS bucket at the server
     * that the setting "fishman.server" (a system property, read only here) gives.
     */
    public static String toServer(String url) {
        String base = System.getProperty("fishman.server", "http://localhost:8080/").replaceFirst("/$", "");
        // Both patterns are anchored at the start, so only a prefix is rewritten and the rest of
        // the path stays. The trim matters because a leading space would stop the anchor from
        // matching. A URL with none of these hosts comes back trimmed but otherwise unchanged.
        return url.trim()
                .replaceFirst("^(http://203\\.0\\.113\\.10?:8080|https://oss-cn-shanghai\\.aliyuncs\\.com)", base)
                .replaceFirst("^http://sample-bucket\\.oss\\.example", base + "/sample-bucket");
    }

    /** Splits the server's comma separated picture names; an empty string gives an empty list. */
    public static ArrayList<String> convertStrToList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // String.split keeps empty entries in the middle but drops trailing ones: "a,,b" gives
            // three items and "a,b," gives two. Spaces around names are kept.
            list.addAll(Arrays.asList(str.split(",")));
        }
        return list;
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when the text is no such time. */
    public static long convertTimeToTimeStamp(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-MM-dd" to milliseconds; 0 when the text is no such date. */
    public static long convertTimeToTimeStamp2(String time) {
        return parse("yyyy-MM-dd", time);
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * callers. Text is read in the device's default time zone, because the locale sets none.
     * Parsing is lenient, so an out-of-range month rolls over instead of failing.
     */
    private static long parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds (as the server sends them, in a string) to "yyyy-MM-dd"; "" when empty. */
    public static String convertTimeStampToStr(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        // Only null or empty gives ""; any other non-numeric text throws NumberFormatException.
        return convertTimeStampToStr(Long.parseLong(timeStamp));
    }

    /** Milliseconds to "yyyy-MM-dd". */
    public static String convertTimeStampToStr(long timeStamp) {
        // The long is boxed to a Long, which DateFormat.format takes as epoch milliseconds; the
        // day is the one in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeStamp);
    }

    /**
     * True when the package manager knows the package; GET_UNINSTALLED_PACKAGES also matches apps
     * uninstalled with their data kept.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares a post's page through the system's share sheet. */
    public static void showShareView(Context context, String url, String title, String imgUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + toServer(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application.
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
