/*
 * End-to-end tests of the post detail screens under Robolectric. Each test publishes posts through
 * the repository, opens the home screen on a channel tab, taps the post's feed row, and checks
 * what the detail screen shows and sends. post fills one shared text-and-picture content into
 * whichever type payload the caller set, while open, row and follow find the tapped row and build
 * the activity it started. me and stk read the stored user, so the order of signIn,
 * becomeFisheryAndStore and logOut calls decides who posts and who views. Pay replies are played
 * back through the WeChat OpenSDK by answerPay.
 */
package com.valdevik.fishmannew.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.data.Content;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.CouponRelease;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.FishingGet;
import com.valdevik.fishmannew.data.FishingNew;
import com.valdevik.fishmannew.data.FishingPut;
import com.valdevik.fishmannew.data.FishingSecondHand;
import com.valdevik.fishmannew.data.FishingSkill;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.wxapi.WXPayEntryActivity;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8-J13: the detail screens of the five post types, reached from the home feed, with comments,
 * praise, collect, share, map, coupon with WeChat Pay, and the web pages they open.
 */
public class DetailTest extends AppTest {

    private static String me() {
        // Reads from the preferences, so it names whoever signed in last.
        return String.valueOf(repository().getPreferencesHelper().getUserData().getId());
    }

    private static String stk() {
        // The token sent with fishery and store applications, coupon publishing and coupon lists.
        return repository().getPreferencesHelper().getUserData().getToken().getStk();
    }

    /** Publishes a post as ReleaseBaseActivity does, with a text row and a picture row; its newsId. */
    private static String post(String navId, String title, Consumer<FishingDataList> kind) {
        ContentList content = new ContentList();
        // The first row, flag 1, holds the title followed by 的正文, which the tests wait for on the
        // detail screen; the second, flag 2, holds a picture path under app/.
        for (String[] row : new String[][]{{"1", title + "的正文"}, {"2", "app/" + title + ".jpg"}}) {
            Content c = new Content();
            c.setFlag(row[0]);
            c.setContent(row[1]);
            content.addItem(c);
        }
        FishingDataList data = new FishingDataList();
        // These defaults come first so the caller's lambda can override them; the city name 合肥 is
        // what the content test expects to see shown.
        data.templateFlag = "1";
        data.title = title;
        data.cityId = "340";
        data.cityName = "合肥";
        data.navId = navId;
        data.clientId = me();
        data.smallImage = "app/" + title + ".jpg";
        kind.accept(data);
        // Each payload type has a public field named content, set by reflection so one loop serves
        // all five types; null payloads are skipped, and a missing field fails the test with an
        // AssertionError.
        for (Object k : new Object[]{data.fishingGet, data.putFish, data.secondHand, data.fishingSkill, data.product}) {
            if (k != null) {
                try {
                    k.getClass().getField("content").set(k, content);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        String answer = call(repository().releaseFishingData(data));
        // Without (?s), .* does not cross line breaks, so this relies on a single-line answer; for
        // example, "newsId":"57" yields 57.
        return answer.replaceAll(".*\"newsId\":\"(\\d+)\".*", "$1");
    }

    /** Applies as fishery and store (approved at once), then signs in again so the app keeps them. */
    private static void becomeFisheryAndStore(String phone, String name) {
        // The first sign-in provides the token that both applications need.
        signIn(phone);
        FisheryInfo fishery = new FisheryInfo();
        fishery.setName(name + "渔场");
        // Contact numbers come from the phone: for 13900000001, substring(7) is 0001, giving
        // 0551-0001, and substring(8) below is 001, giving store phone 0551-8001, the values the
        // content test expects.
        fishery.setPhone("0551-" + phone.substring(7));
        fishery.setWeChat("wx_" + name);
        fishery.setAddress(name + "路1号");
        // These coordinates reappear as location=31.82,117.22 in the map intent checked by the map
        // test.
        fishery.setLatitude("31.82");
        fishery.setLongtitude("117.22");
        ApplyFishery applyFishery = new ApplyFishery();
        applyFishery.setStk(stk());
        applyFishery.setFisheryInfo(fishery);
        call(repository().applyFishery(applyFishery));
        StoreInfo store = new StoreInfo();
        store.setName(name + "渔具");
        store.setPhone("0551-8" + phone.substring(8));
        store.setWeChat("shop_" + name);
        store.setAddress(name + "街2号");
        ApplyStore applyStore = new ApplyStore();
        applyStore.setStk(stk());
        applyStore.setStoreInfo(store);
        call(repository().applyStore(applyStore));
        signIn(phone);
    }

    /** The home screen with the channel tab of this title selected. */
    private static MainActivity home(String tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager's adapter fills after the server answers, so the loop waits until it has
        // pages.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Every page whose title equals tab is selected; if none matches, the pager stays on its
        // current page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
            }
        }
        return main;
    }

    /** Taps the feed row showing this title and opens the screen it starts. */
    private static Activity open(Activity from, String title) {
        // Clearing the queue makes follow pick the activity this tap starts, not one started
        // earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A one-element array lets the lambda hand back the found row, since a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        waitUntil(() -> (row[0] = row(from.getWindow().getDecorView(), title)) != null);
        row[0].performClick();
        return follow();
    }

    /** Builds the activity the app started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class comes from the started component's name and is passed with the intent to
            // screen; the unchecked cast means a wrong T only shows up as a ClassCastException at
            // the caller.
            return screen((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(View view, String title) {
        // A RecyclerView's attached children are checked as whole rows: a row matches if any text
        // inside it equals the title, and the search does not go deeper into that list.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        // Gathers the view's own text and then its descendants' texts, depth-first.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void waitForTexts(Activity activity, String... texts) {
        // containsAll needs each expected string to equal one whole shown text.
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void eachTypeShowsItsContentTemplateAndContacts() {
        // This user becomes the fishery and store owner, so the put-fish and new-product posts
        // show that owner's contacts.
        becomeFisheryAndStore("13900000001", "巢湖");
        for (int i = 1; i <= 2; i++) {
            String n = String.valueOf(i);
            // Both rounds post all five types under navIds 4, 3, 9, 7 and 8, which pair with the
            // tab titles in expected.
            post("4", "渔获" + n, d -> {
                d.fishingGet = new FishingGet();
                d.fishingGet.bait = "蚯蚓" + n;
                d.fishingGet.fishType = "鲫鱼" + n;
                d.fishingGet.location = "巢湖" + n + "号钓点";
                d.fishingGet.fishTime = "1700000000000";
            });
            post("3", "放鱼" + n, d -> {
                d.putFish = new FishingPut();
                d.putFish.putFishWeight = "50" + n;
                d.putFish.directPrice = "3" + n + "元/2小时";
                d.putFish.fishType = "草鱼" + n;
            });
            post("9", "新品" + n, d -> {
                d.product = new FishingNew();
                d.product.productIntroduce = "新竿" + n;
            });
            post("7", "二手" + n, d -> {
                d.secondHand = new FishingSecondHand();
                d.secondHand.linkman = "老王" + n;
                d.secondHand.phoneNumber = "1380000000" + n;
                d.secondHand.wechat = "wang" + n;
                d.secondHand.dealType = "线上交易";
                d.secondHand.dealAdress = "西湖" + n;
            });
            post("8", "钓技" + n, d -> {
                d.fishingSkill = new FishingSkill();
                d.fishingSkill.skillType = "台钓" + n;
                d.fishingSkill.createFlag = "1";
                d.fishingSkill.wechat = "skill" + n;
            });
        }
        // Each row holds the tab title, the detail page title, then the expected texts, where #
        // becomes the post number; for 放鱼 and i=2 that gives 502斤, 32元/2小时 and 草鱼2. Owner contacts
        // have no #, so they are the same for both posts.
        String[][] expected = {
                {"渔获", "鱼获详情", "蚯蚓#", "鲫鱼#", "巢湖#号钓点", "2023-11-14", "合肥"},
                {"放鱼", "放鱼详情", "50#斤", "3#元/2小时", "草鱼#", "巢湖渔场", "0551-0001", "wx_巢湖", "巢湖路1号"},
                {"新品", "新品详情", "新竿#", "巢湖渔具", "0551-8001", "shop_巢湖", "巢湖街2号"},
                {"二手", "二手详情", "老王#", "1380000000#", "wang#", "线上交易", "西湖#"},
                {"钓技", "钓技详情", "台钓#", "原创", "skill#", "合肥"}};
        for (String[] type : expected) {
            MainActivity main = home(type[0]);
            for (int i = 1; i <= 2; i++) {
                Activity detail = open(main, type[0] + i);
                List<String> shown = new ArrayList<>();
                for (String text : type) {
                    shown.add(text.replace("#", String.valueOf(i)));
                }
                // The tab title's slot is reused for the body text, here for example 渔获1的正文.
                shown.set(0, type[0] + i + "的正文");
                waitForTexts(detail, shown.toArray(new String[0]));
                // The single picture row that post adds yields exactly one iv_enter_img in the
                // content list.
                assertEquals(1, count(detail.findViewById(R.id.rev_content_list), R.id.iv_enter_img));
            }
        }
    }

    private static int count(View view, int id) {
        // Counts the view itself and every descendant that has this id.
        int n = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource a drawable was made from, so icons are compared
        // by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentsRepliesAndCommentPraiseAreStoredAndReadBack() {
        // One user posts and a second user comments, so the comment shows the second user's name,
        // 用户0012.
        signIn("13900000011");
        post("4", "评论帖", d -> d.fishingGet = new FishingGet());
        signIn("13900000012");
        MainActivity main = home("渔获");
        Activity detail = open(main, "评论帖");
        waitForTexts(detail, "评论帖的正文");
        detail.findViewById(R.id.layout_edit_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // Committing an empty box only toasts, and the same dialog is used for the steps that
        // follow.
        box.findViewById(R.id.btn_commit).performClick();
        assertEquals("评论内容不能为空，请重新输入", toast());
        EditText edit = box.findViewById(R.id.edit_comment);
        edit.setText("好鱼");
        // The cursor sits after the two characters, so the emoji is appended and the text becomes
        // 好鱼😀.
        edit.setSelection(2);
        box.findViewById(R.id.btn_choose_input_type).performClick();
        ViewGroup emotions = box.findViewById(R.id.emotionKeyboardLayout);
        // Idling 100 ms lets the emotion keyboard's delayed show run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, emotions.getVisibility());
        ((ViewGroup) emotions.getChildAt(0)).getChildAt(0).performClick();
        box.findViewById(R.id.btn_commit).performClick();
        // 1楼 marks the comment as the first floor; the commit also closes the box.
        waitForTexts(detail, "好鱼😀", "1楼", "用户0012");
        assertFalse(box.isShowing());

        // Tapping the comment row opens a reply box aimed at the comment's author, as its hint
        // shows.
        detail.findViewById(R.id.comment_layout).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复 @用户0012", ((EditText) reply.findViewById(R.id.edit_comment)).getHint().toString());
        ((EditText) reply.findViewById(R.id.edit_comment)).setText("谢谢");
        reply.findViewById(R.id.btn_commit).performClick();
        waitForTexts(detail, "用户0012:", "谢谢");
        detail.findViewById(R.id.comment_iv_praise).performClick();
        // After the praise, a count of 1 shows beside the comment.
        waitForTexts(detail, "好鱼😀", "1");
        detail.findViewById(R.id.comment_iv_praise).performClick();
        // A second praise is refused; waitUntil is needed because the refusal follows a server
        // answer.
        waitUntil(() -> "您已经点过赞了".equals(toast()));

        // Opening the post again reloads it from the server, which shows that the comment, reply
        // and praise were stored and are read back.
        Activity again = open(main, "评论帖");
        waitForTexts(again, "好鱼😀", "用户0012:", "谢谢", "1");
        assertEquals(R.drawable.ic_evaluate_active, icon(again, R.id.comment_iv_praise));
    }

    @Test
    public void praiseCollectAndShareAPost() {
        signIn("13900000021");
        String id = post("7", "收藏帖", d -> d.secondHand = new FishingSecondHand());
        // While signed out, the star tap must toast and start the login screen from the detail
        // activity.
        logOut();
        Activity detail = open(home("二手"), "收藏帖");
        waitForTexts(detail, "收藏帖的正文");
        detail.findViewById(R.id.layout_ic_star).performClick();
        assertEquals("请登录后再试", toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000022");
        detail = open(home("二手"), "收藏帖");
        waitForTexts(detail, "收藏帖的正文");
        detail.findViewById(R.id.layout_ic_evaluate).performClick();
        // Polls the server's detail JSON until likeNum is "1", as a quoted string.
        waitUntil(() -> call(repository().getNewsDetailInfoString(id, me())).contains("\"likeNum\":\"1\""));
        assertEquals(R.drawable.ic_evaluate_active, icon(detail, R.id.ic_evaluate));
        detail.findViewById(R.id.layout_ic_evaluate).performClick();
        waitUntil(() -> "您已经点过赞了".equals(toast()));

        detail.findViewById(R.id.layout_ic_star).performClick();
        waitUntil(() -> "收藏成功".equals(toast()));
        assertEquals(R.drawable.ic_star_solid, icon(detail, R.id.ic_star));
        // The collect list is checked on the server both after collecting and after cancelling.
        assertTrue(call(repository().getMyCollect(1, me(), 10)).contains("收藏帖"));
        detail.findViewById(R.id.layout_ic_star).performClick();
        waitUntil(() -> "取消收藏成功".equals(toast()));
        assertFalse(call(repository().getMyCollect(1, me(), 10)).contains("收藏帖"));

        detail.findViewById(R.id.iv_title_right).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text ends with the link, which
        // starts at the first http.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String url = text.substring(text.indexOf("http"));
        // The link must begin with the configured server base, the news web path, and this post's
        // id.
        assertTrue(url, url.startsWith(System.getProperty("fishman.server") + "app/modules/news/web/searchNewsInfo?newsId=" + id));
        String page = call(repository().loadString(url));
        // The shared page renders the post title and its single praise.
        assertTrue(page, page.contains("<title>收藏帖</title>") && page.contains("点赞 1"));
    }

    @Test
    public void mapChoiceOpensOnlyAnInstalledMapApp() {
        becomeFisheryAndStore("13900000031", "董铺");
        post("3", "地图帖", d -> d.putFish = new FishingPut());
        Activity detail = open(home("放鱼"), "地图帖");
        // The address comes from becomeFisheryAndStore, and waiting for it means the detail has
        // loaded.
        waitForTexts(detail, "董铺路1号");
        detail.findViewById(R.id.detail_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no map app installed, the first map button only toasts and closes the dialog.
        dialog.findViewById(R.id.btn_gaode_map).performClick();
        assertEquals("请安装高德地图后再试", toast());
        assertFalse(dialog.isShowing());
        detail.findViewById(R.id.detail_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_baidu_map).performClick();
        assertEquals("请安装百度地图后再试", toast());
        // Neither missing map app leads to a started activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Installing a package of that name in the shadow package manager is enough for the second
        // map button to start a view intent.
        shadowOf(detail.getPackageManager()).installPackage(app("com.baidu.BaiduMap"));
        detail.findViewById(R.id.detail_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_baidu_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URI carries the fishery coordinates and the Uri-encoded fishery name and address.
        assertEquals("baidumap://map/marker?location=31.82,117.22&title=" + Uri.encode("董铺渔场")
                + "&content=" + Uri.encode("董铺路1号") + "&traffic=on", map.getDataString());
    }

    /** A package of this name as installed on the device. */
    private static PackageInfo app(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // metaData is an empty Bundle so that code reading it gets one; the coupon test adds a pay
        // entry key to it.
        info.applicationInfo.metaData = new Bundle();
        return info;
    }

    /** The server's video of a post plays in place on its detail screen. */
    @Test
    public void aPostsVideoPlaysInPlace() {
        signIn("13900000051");
        // post returns the new newsId, and the server ties the video to that id.
        server.attachVideo(post("8", "视频帖", d -> d.fishingSkill = new FishingSkill()), "黑坑草鱼实战");
        Activity detail = open(home("钓技"), "视频帖");
        View player = detail.findViewById(R.id.playerViewLayout);
        // Polls until the video area becomes visible.
        waitUntil(player::isShown);
        player.performClick();
        assertTrue(detail.findViewById(R.id.playerView).isShown());
        assertTrue(screenTexts(detail).contains("正在播放 XMzk1MDAwMDAwMQ=="));
    }

    /** A user without a store still has the product text of a new-product post shown; a post without content still shares. */
    @Test
    public void postsWithoutShopOrContentShowAndShare() {
        signIn("13900000061");
        post("9", "无店新品", d -> {
            d.product = new FishingNew();
            d.product.productIntroduce = "单卖鱼竿";
        });
        // This user has no store, so only the product text is waited for.
        waitForTexts(open(home("新品"), "无店新品"), "单卖鱼竿");

        // bare has no templateFlag, picture or type payload, so the post has no content rows.
        FishingDataList bare = new FishingDataList();
        bare.clientId = me();
        bare.cityId = "340";
        bare.navId = "4";
        bare.title = "无正文帖";
        call(repository().releaseFishingData(bare));
        Activity detail = open(home("渔获"), "无正文帖");
        // Lets the detail finish loading; the share must still start a chooser.
        waitForApp();
        detail.findViewById(R.id.iv_title_right).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void couponIsShownAndTakenOnlyAfterPay() {
        becomeFisheryAndStore("13900000041", "南淝河");
        // The owner publishes two coupon posts; only 券帖 is paid for later.
        couponPost("早场");
        couponPost("券帖");
        Activity own = open(home("放鱼"), "券帖");
        waitForTexts(own, "20元");
        own.findViewById(R.id.detail_coupon_layout).performClick();
        // The owner cannot take their own coupon.
        assertEquals("不能领取自己发布的优惠券", toast());

        logOut();
        signIn("13900000042");
        Activity earlier = open(home("放鱼"), "早场");
        waitForTexts(earlier, "20元");
        // Leaves the 早场 detail, and destroyFinished tears it down; the last assertion checks that
        // its coupon was never taken.
        earlier.findViewById(R.id.iv_title_left).performClick();
        destroyFinished();
        Activity detail = open(home("放鱼"), "券帖");
        waitForTexts(detail, "20元");
        detail.findViewById(R.id.detail_coupon_layout).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // The buy dialog names the fishery that becomeFisheryAndStore created.
        assertTrue(texts(buy.getWindow().getDecorView()).contains("本优惠券仅限于在南淝河渔场使用"));
        buy.findViewById(R.id.dialog_tv_instruction).performClick();
        // The instruction link starts a web screen, which follow builds to read its loaded URL.
        Activity page = follow();
        String url = shadowOf((WebView) page.findViewById(R.id.trs_web_view)).getLastLoadedUrl();
        assertEquals(System.getProperty("fishman.server") + "app/resources/instruction/2/1.html", url);
        assertTrue(call(repository().loadString(url)).contains("优惠券使用说明"));

        buy.findViewById(R.id.dialog_buy_layout).performClick();
        // Without the WeChat package installed, the pay attempt ends in this toast.
        waitUntil(() -> "未安装微信客户端，或者微信客户端版本太低，无法完成支付".equals(toast()));
        PackageInfo weChat = app("com.tencent.mm");
        // With this meta-data entry, the OpenSDK's pay check accepts the installed package.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayUI");
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        // Clearing the queue lets the poll below find the pay intent rather than older starts.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.detail_coupon_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_layout).performClick();
        Intent[] sent = new Intent[1];
        // The pay request is started through the application, so the application shadow's queue is
        // polled.
        waitUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        PayReq request = new PayReq();
        // fromBundle rebuilds the PayReq that the app sent, and its prepay id is expected to start
        // with wx.
        request.fromBundle(sent[0].getExtras());
        assertTrue(request.prepayId.startsWith("wx"));

        // A common error reply shows 支付失败 and takes no coupon; the success reply that follows
        // leads to the coupon being taken.
        answerPay(request, BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", toast());
        assertFalse(myCoupons().contains("券帖"));
        answerPay(request, BaseResp.ErrCode.ERR_OK);
        waitUntil(() -> myCoupons().contains("券帖"));
        waitForApp();
        // Only the paid post's coupon is taken; the 早场 coupon was viewed but never bought.
        assertFalse(myCoupons().contains("早场"));
    }

    /** Posts a put-fish post of this title with a coupon of 20元 on it, as the fishery owner. */
    private static void couponPost(String title) {
        // The new newsId ties the coupon to its post.
        String id = post("3", title, d -> d.putFish = new FishingPut());
        CouponRelease.Coupon coupon = new CouponRelease.Coupon();
        coupon.setContent(Integer.valueOf(id));
        coupon.setTitle(title);
        coupon.setDes("满100减20");
        // Type 2 with typeDesc 20 is what the detail screens show as 20元.
        coupon.setType(2);
        coupon.setTypeDesc(20);
        coupon.setEffectiveTime(System.currentTimeMillis());
        // Valid from now for seven days: 7 × 86,400,000 ms.
        coupon.setExpireTime(System.currentTimeMillis() + 7 * 86400000L);
        // This needs the fishery info stored by becomeFisheryAndStore, so that call must come
        // first.
        coupon.setPublisher(repository().getPreferencesHelper().getFisheryInfo().getId());
        CouponRelease release = new CouponRelease();
        release.setStk(stk());
        release.setCoupon(coupon);
        call(repository().publishCoupon(release));
    }

    /** Logs out as the app does (PersonalInfoActivity, then MineFragment's logged-out view). */
    private static void logOut() {
        // Clears the login flag and the three stored identities that the app reads for a signed-in
        // user.
        repository().getPreferencesHelper().setIslogin(false);
        repository().getPreferencesHelper().setUserData(null);
        repository().getPreferencesHelper().setStoreInfo(null);
        repository().getPreferencesHelper().setFisheryInfo(null);
    }

    private static String myCoupons() {
        // The signed-in user's coupon list as raw JSON; callers check it by title substring.
        return call(repository().getClientCoupon(3, 10, me(), -1, stk()));
    }

    /** Plays WeChat answering the pay request: opens WXPayEntryActivity with the result. */
    private static void answerPay(PayReq request, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = request.prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The reply bundle holds the PayResp fields plus the token key that the SDK reads on the
        // receiving side.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The reply targets this app's WXPayEntryActivity, as WeChat's own reply would.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Activity entry = follow();
        // follow builds the started entry activity, which must finish itself once it has handled
        // the reply.
        assertTrue(entry.isFinishing());
    }
}
