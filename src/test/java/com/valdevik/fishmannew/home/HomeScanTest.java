/*
 * Drives the home tab's scan button through three states of one user in a single run. Logged out,
 * it toasts and starts login. Signed in without a fishery, it toasts and starts nothing. Once the
 * same phone's fishery application is accepted and it has a coupon on a put-fish post, it starts
 * the capture screen. Setup goes straight through the repository (applyFishery,
 * getMainListInfoString, publishCoupon, takeCoupon), with a second user taking the coupon twice so
 * there are two codes to check off. The PreferencesHelper fetched once is reused across every
 * signIn, so its user data and fishery info belong to whoever signed in last.
 */
package com.valdevik.fishmannew.home;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.CouponRelease;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.scan.activity.CaptureActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.FisheryInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7: the home tab's scan button sends a logged-out user to login, refuses a user who is no
 * fishery owner, and opens the check-off screen for an owner, which checks off taken coupons.
 */
public class HomeScanTest extends AppTest {

    @Test
    public void scanChecksOffTakenCoupons() {
        // The application's shadow records activity starts from anywhere in the app; each
        // getNextStartedActivity below takes the next recorded start in order.
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_scan).performClick();
        assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // an owner: applies as fishery (approved at once), publishes a put-fish post with a coupon
        String owner = "13800000071";
        // The activity built while logged out is reused, so this relies on the scan button reading
        // the current login when it is clicked.
        signIn(owner);
        main.findViewById(R.id.layout_scan).performClick();
        assertEquals("您不是渔场主，无法使用核销功能", ShadowToast.getTextOfLatestToast());
        // Null means the refusal started no screen; the login start from the first click was
        // already taken off the queue above.
        assertNull(shadowOf(app).getNextStartedActivity());
        PreferencesHelper prefs = repository().getPreferencesHelper();
        ApplyFishery apply = new ApplyFishery();
        apply.setStk(prefs.getUserData().getToken().getStk());
        FisheryInfo fishery = new FisheryInfo();
        fishery.setName("清水湾钓场");
        fishery.setPhone(owner);
        fishery.setClientId(prefs.getUserData().getId());
        apply.setFisheryInfo(fishery);
        call(repository().applyFishery(apply));
        // Signing in again is what brings the accepted fishery into preferences; the wait polls
        // because it may not be set when signIn returns.
        signIn(owner);
        waitUntil(() -> prefs.getFisheryInfo() != null);
        // Nav id "3" is the put-fish channel, the same id queried below.
        HomeFeedTest.publish("3", "周末放鱼", "");
        // Takes the first entry of the response array for channel "3", expected to be the post
        // just published.
        String newsId = json(call(repository().getMainListInfoString("340", "3", "0", "1")))
                .getAsJsonArray("response").get(0).getAsJsonObject().get("newsId").getAsString();
        CouponRelease release = new CouponRelease();
        release.setStk(prefs.getUserData().getToken().getStk());
        CouponRelease.Coupon coupon = new CouponRelease.Coupon();
        // The coupon points at the post by its numeric id, so newsId must parse as an int or
        // Integer.valueOf throws.
        coupon.setContent(Integer.valueOf(newsId));
        coupon.setTitle("周末放鱼");
        coupon.setType(2);
        coupon.setTypeDesc(20);
        coupon.setEffectiveTime(System.currentTimeMillis());
        // Valid from now for 86400000 ms, one day, so the check-offs later in this run fall inside
        // the window.
        coupon.setExpireTime(System.currentTimeMillis() + 86400000L);
        // The publisher is the fishery's id, not the user's; takeCoupon below passes back the
        // publisher the server echoed.
        coupon.setPublisher(prefs.getFisheryInfo().getId());
        release.setCoupon(coupon);
        // The response object holds the stored coupon, whose publisher and id fields feed
        // takeCoupon.
        JsonObject published = json(call(repository().publishCoupon(release))).getAsJsonObject("response");

        // a user takes it twice, as the detail screen does after paying
        signIn("13800000072");
        // After the switch, prefs hold the taker's data, so stk and clientId belong to the taker.
        String stk = prefs.getUserData().getToken().getStk();
        String clientId = String.valueOf(prefs.getUserData().getId());
        List<String> codes = new ArrayList<>();
        // Two takes of one coupon give two separate codes, which lets the check-off below show
        // that using one code leaves the other usable.
        for (int i = 0; i < 2; i++) {
            codes.add(json(call(repository().takeCoupon(clientId, published.get("publisher").getAsString(),
                    published.get("id").getAsString(), stk, "100"))).get("response").getAsString());
        }

        // the owner scans them: each is checked off once
        signIn(owner);
        waitUntil(() -> prefs.getFisheryInfo() != null);
        main.findViewById(R.id.layout_scan).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent so any extras the scan button put on it reach the screen.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // Order matters: the first use succeeds, the same code again is refused as used, the
        // second code still succeeds, and a code never issued is refused as unknown. The 20 in the
        // success text is the coupon's typeDesc.
        assertEquals("核销成功：周末放鱼 20元已核销", use(capture, codes.get(0)));
        assertEquals("核销失败：该优惠券已使用", use(capture, codes.get(0)));
        assertEquals("核销成功：周末放鱼 20元已核销", use(capture, codes.get(1)));
        assertEquals("核销失败：优惠券不存在", use(capture, "00000000"));

        // the coupon tab's scan button opens it too
        main.setTabFragmentSelect(1);
        // Index 1 of the fragment list is taken to be the coupon tab; its view may not exist until
        // the switch completes, hence the wait.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().get(1).getView() != null);
        main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.layout_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types a code, taps use, and polls until the result no longer starts with the in-progress
     * prefix, then returns the final message.
     */
    private static String use(CaptureActivity capture, String code) {
        TextView result = (TextView) capture.findViewById(R.id.mod_tv_capture_result);
        ((EditText) capture.findViewById(R.id.mod_et_capture_code)).setText(code);
        capture.findViewById(R.id.mod_btn_capture_use).performClick();
        waitUntil(() -> !result.getText().toString().startsWith("正在"));
        return result.getText().toString();
    }

    /**
     * Throws if the text is not JSON or its top level is not an object.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
