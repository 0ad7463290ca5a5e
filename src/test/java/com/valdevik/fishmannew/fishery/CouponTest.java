/*
 * Tests of the coupon flow under Robolectric. An owner publishes put-fish posts with coupons
 * through the release screen, other users take them through the repository, and the tests then
 * walk the coupon tab, the owner's counts, the scan check-off and the paging of taken lists.
 * publish drives the UI and then finds the coupon by title in the publisher list from the server.
 * take calls the take endpoint with that coupon's id and publisher and returns the code that the
 * check-off later types in. The user signed in last decides who publishes, takes or checks off, so
 * each test orders its signIn calls.
 */
package com.valdevik.fishmannew.fishery;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.CouponItem;
import com.valdevik.fishmannew.home.HomeFeedTest;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.coupon.CouponFragment;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.fishmannew.module.scan.activity.CaptureActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.net.HttpResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.valdevik.fishmannew.fishery.FisheryTest.becomeOwner;
import static com.valdevik.fishmannew.fishery.FisheryTest.mineTab;
import static com.valdevik.fishmannew.fishery.FisheryTest.stk;
import static com.valdevik.fishmannew.fishery.FisheryTest.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28-J29: coupons published with a fishery's "put fish" post, taken by other users, shown in
 * their coupon tab, counted and checked off for the owner.
 */
public class CouponTest extends AppTest {

    /** The owner's "My fishery" screen, from the Mine tab, once the fishery has loaded. */
    private static CommonFragmentActivity myFishery() {
        click(mineTab(), R.id.layout_my_fishery);
        CommonFragmentActivity fishery = next(CommonFragmentActivity.class);
        // Waiting for the fishery name means the screen's data has arrived before the caller
        // clicks.
        waitTexts(fishery, repository().getPreferencesHelper().getFisheryInfo().getName());
        return fishery;
    }

    /** Publishes a put-fish post with a coupon (valid for a year) from My fishery; the coupon's id. */
    private static CouponItem publish(String title, String discount) {
        click(myFishery(), R.id.tv_title5_value1);
        ReleaseFishPutActivity release = next(ReleaseFishPutActivity.class);
        type(release, R.id.et_title, title);
        type(release, R.id.et_average_size_value, "2");
        type(release, R.id.et_total_num_value, "500");
        click(release, R.id.btn_add_coupon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_discount_value)).setText(discount);
        NumberPicker year = dialog.findViewById(R.id.year);
        // One step up on the year picker moves the expiry a year past the picker's starting date.
        year.setValue(year.getValue() + 1);
        ((TextView) dialog.findViewById(R.id.et_coupon_detail)).setText(title + "可用");
        click(dialog.findViewById(R.id.tv_coupon_sure));
        click(release, R.id.btn_release);
        // The release screen finishing and the success toast both have to appear before the server
        // is queried.
        waitUntil(release::isFinishing);
        waitToast("发布成功");
        // Coupons are matched by title and the first match is returned, so titles must be unique
        // for one owner.
        for (CouponItem coupon : publisherCoupons()) {
            if (coupon.getTitle().equals(title)) {
                return coupon;
            }
        }
        throw new AssertionError("not published: " + title);
    }

    private static List<CouponItem> publisherCoupons() {
        String answer = call(repository().getPublisherCoupon(
                String.valueOf(repository().getPreferencesHelper().getFisheryInfo().getId()), stk()));
        // The TypeToken keeps the generic List<CouponItem> type that Gson needs to build
        // CouponItem objects.
        HttpResult<List<CouponItem>> result = new Gson().fromJson(answer, new TypeToken<HttpResult<List<CouponItem>>>() {
        }.getType());
        return result.response;
    }

    /** Takes the coupon as the post's detail screen does once WeChat Pay answers paid; its code. */
    private static String take(CouponItem coupon) {
        String me = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        String answer = call(repository().takeCoupon(me, String.valueOf(coupon.getPublisher()),
                String.valueOf(coupon.getId()), stk(), "100"));
        // The answer is parsed without a type, so response is whatever JSON value came back,
        // turned into a string as the code.
        return new Gson().fromJson(answer, HttpResult.class).response.toString();
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(View root, String text) {
        List<View> found = new ArrayList<>();
        // The cast through List<?> satisfies the ArrayList<View> parameter; FIND_VIEWS_WITH_TEXT
        // matches case-insensitive substrings.
        root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first hit is used; if nothing shows the text, get(0) throws.
        View row = found.get(0);
        // Climbs to the ancestor whose parent is the RecyclerView, which is the row item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** J28: another user's taken coupons in the coupon tab, and one coupon's detail. */
    @Test
    public void takenCouponsShowInTheCouponTab() {
        becomeOwner("13900000011", "青山");
        CouponItem carp = publish("青山放鲤鱼", "20");
        CouponItem grass = publish("青山放草鱼", "30");

        signIn("13900000012");
        String code = take(carp);
        take(grass);
        MainActivity main = mineTab();
        // The mine tab counts the two coupons taken by this user.
        waitTexts(main, "优惠券：2");
        click(main, R.id.layout_coupon);
        waitTexts(main, "已领取", "已过期", "已使用", "青山放鲤鱼", "20元", "青山放鲤鱼可用", "青山放草鱼", "30元");

        clickRow(main.getWindow().getDecorView(), "青山放鲤鱼");
        CommonFragmentActivity detail = next(CommonFragmentActivity.class);
        // The detail shows the code returned by take, along with the owner's contacts.
        waitTexts(detail, "优惠券详情", "青山钓场", "青山放鲤鱼", "优惠额：20元", "优惠码：" + code,
                "优惠简介：青山放鲤鱼可用", "李四", "13900000011", "wx13900000011", "使用说明");
        ImageView qr = detail.findViewById(R.id.iv_qrcode);
        // The QR image loads after the screen opens; it is ready once the drawable is a bitmap not
        // made from the default placeholder.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable
                && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.mipmap.prj_default_pic_big);
        // The first child of the right-hand area starts a NewsDetailActivity.
        click(((ViewGroup) detail.findViewById(R.id.layout_right)).getChildAt(0));
        next(NewsDetailActivity.class);
    }

    /** J29: the owner's coupons, their counts and takers; the scan check-off marks one used. */
    @Test
    public void ownerSeesWhoTookAndUsedTheCoupons() {
        becomeOwner("13900000021", "白沙");
        CouponItem coupon = publish("白沙放鲫鱼", "15");
        signIn("13900000022");
        // The first taker's code is the one checked off, while the second taker's coupon stays
        // unused.
        String used = take(coupon);
        signIn("13900000023");
        take(coupon);

        signIn("13900000021");
        MainActivity main = mineTab();
        click(main, R.id.tv_tab_coupon);
        click(main, R.id.layout_scan);
        CaptureActivity capture = next(CaptureActivity.class);
        type(capture, R.id.mod_et_capture_code, used);
        click(capture, R.id.mod_btn_capture_use);
        waitTexts(capture, "核销成功：白沙放鲫鱼 15元已核销");

        click(myFishery(), R.id.tv_title5_value2);
        CommonFragmentActivity coupons = next(CommonFragmentActivity.class);
        waitTexts(coupons, "管理发布的优惠券", "白沙放鲫鱼", "15元", "白沙放鲫鱼可用");
        clickRow(coupons.getWindow().getDecorView(), "白沙放鲫鱼");
        CommonFragmentActivity counts = next(CommonFragmentActivity.class);
        // Two sold, one unused and one redeemed; the list holds one row per taker.
        waitTexts(counts, "白沙放鲫鱼", "15元", "已销售：2", "未使用：1", "已兑换：1", "用户0023", "¥1.00");
        assertEquals(2, ((RecyclerView) counts.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // A taker row is found by its amount text, and tapping it opens the put-fish post's
        // detail.
        clickRow(counts.getWindow().getDecorView(), "¥1.00");
        waitTexts(next(DetailFishPutActivity.class), "白沙放鲫鱼", "15元");

        click(myFishery(), R.id.tv_title5_value3);
        CommonFragmentActivity taken = next(CommonFragmentActivity.class);
        waitTexts(taken, "领取情况", "已销售：2", "未使用：1", "已兑换：1", "用户0023", "白沙放鲫鱼");
        assertEquals(2, ((RecyclerView) taken.findViewById(R.id.recycleView)).getAdapter().getItemCount());

        signIn("13900000022");
        MainActivity taker = mineTab();
        click(taker, R.id.layout_coupon);
        View couponTab = taker.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponFragment).findFirst().get().getView();
        ((ViewPager) couponTab.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitTexts(taker, "已使用", "白沙放鲫鱼", "15元");
        clickRow(taker.getWindow().getDecorView(), "白沙放鲫鱼");
        // Tapping a used coupon only toasts.
        assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());
    }

    /** J29: the owner's two lists of taken coupons page on after a load-more that failed. */
    @Test
    public void takenCouponListsPageOnAfterAFailedLoadMore() throws IOException {
        becomeOwner("13900000031", "金沙");
        CouponItem coupon = publish("金沙放鳊鱼", "10");
        signIn("13900000032");
        // 31 takes are one more than the 30 rows of a first page, so the 31st row needs a
        // load-more.
        for (int i = 0; i < 31; i++) {
            take(coupon);
        }

        signIn("13900000031");
        click(myFishery(), R.id.tv_title5_value2);
        CommonFragmentActivity coupons = next(CommonFragmentActivity.class);
        waitTexts(coupons, "金沙放鳊鱼");
        clickRow(coupons.getWindow().getDecorView(), "金沙放鳊鱼");
        loadMoreAfterAFailure(next(CommonFragmentActivity.class));
        click(myFishery(), R.id.tv_title5_value3);
        loadMoreAfterAFailure(next(CommonFragmentActivity.class));
    }

    /** Pulls up once without the server and once with it; the 31st row then shows. */
    private static void loadMoreAfterAFailure(CommonFragmentActivity screen) throws IOException {
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 30);
        // The first pull runs without the server so the load-more fails; the pull of -400 that
        // follows must still fetch the next page, bringing the count to 31.
        HomeFeedTest.pullWithoutServer(rows);
        HomeFeedTest.pull(rows, -400);
        waitUntil(() -> rows.getAdapter().getItemCount() == 31);
    }
}
