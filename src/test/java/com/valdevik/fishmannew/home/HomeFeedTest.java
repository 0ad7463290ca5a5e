package com.valdevik.fishmannew.home;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.library.data.bean.Channel;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: the home feed from the app's start: a pager page per channel, rows by picture count, pull to
 * refresh and load more, the cache, and a tap opening the detail of the post's type.
 */
public class HomeFeedTest extends AppTest {

    @Test
    public void feedByChannelPagesAndOpensDetail() {
        signIn("13800000021");
        // i % 3 cycles through none, one and three pictures; the newest three (11, 10, 9) are
        // three, one and none, so the first three rows use three row types.
        String[] pics = {"", "app/a.jpg", "app/a.jpg,app/b.jpg,app/c.jpg"};
        for (int i = 0; i < 12; i++) {
            publish("4", "渔获" + i, pics[i % 3]);
        }
        publish("3", "放鱼0", "");
        publish("7", "二手0", "app/d.jpg");
        publish("8", "钓技0", "");
        publish("8", "钓技1", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Channel> channels = new ChannelDao(main).all();
        assertEquals(8, channels.size());
        assertEquals("推荐", channels.get(0).getTitle());

        // 推荐 (first page): every kind, newest first, ten to a page
        RecyclerView list = pageList(main);
        // Sixteen posts exist, but a page holds ten; the last one published comes first.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("钓技1", title(list, 0));

        // 渔获: its own posts only; rows by picture count; load more brings the last two
        tab(main, 3).performClick();
        RecyclerView fishGet = pageList(main);
        waitUntil(() -> fishGet.getAdapter().getItemCount() == 10);
        assertEquals("渔获11", title(fishGet, 0));
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            types.add(fishGet.getAdapter().getItemViewType(i));
        }
        assertEquals(3, new HashSet<>(types).size());
        // An upward pull asks for page two: 12 rows, with the oldest, 渔获0, last at index 11.
        pull(fishGet, -400);
        waitUntil(() -> fishGet.getAdapter().getItemCount() == 12);
        assertEquals("渔获0", title(fishGet, 11));
        // Page three is empty: the count stays 12 and the no-more-data toast shows.
        pull(fishGet, -400);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, fishGet.getAdapter().getItemCount());

        // the rows stay when the page's view is built again
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(7, false);
        // Page 7 is far enough away that page 3's view is dropped; waiting for the detach makes
        // the tap below build a new list.
        waitUntil(() -> !fishGet.isAttachedToWindow());
        tab(main, 3).performClick();
        RecyclerView again = pageList(main);
        assertEquals(12, again.getAdapter().getItemCount());

        // a new post shows after a pull down
        publish("4", "渔获新", "");
        // A downward pull goes back to page one: ten rows with the new post on top, while the
        // cache keeps all 13 navId 4 posts.
        pull(again, 400);
        waitUntil(() -> "渔获新".equals(title(again, 0)));
        assertEquals(10, again.getAdapter().getItemCount());
        assertEquals(13, new MainListItemDao(main).queryByColumn("navId", "4").size());

        // 热点 pages by number; a pull down starts the paging again
        tab(main, 1).performClick();
        RecyclerView hot = pageList(main);
        // Seventeen posts exist in all, so 热点 shows 10, then 17 after a load-more. The second
        // round only reaches 17 if the refresh reset the page number.
        for (int i = 0; i < 2; i++) {
            waitUntil(() -> hot.getAdapter().getItemCount() == 10);
            pull(hot, -400);
            waitUntil(() -> hot.getAdapter().getItemCount() == 17);
            pull(hot, 400);
        }

        // tap opens the detail of the post's type
        Application app = RuntimeEnvironment.getApplication();
        // Position 0 is now 渔获新, so position 1 is 渔获11.
        again.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailFishGetActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries only the news id; the tapped post is found in the cache by
        // that id.
        MainListItem tapped = new MainListItemDao(main).queryByColumn("newsId",
                detail.getStringExtra(DetailBaseActivity.EXTRA_NEWS_ID)).get(0);
        assertEquals("渔获11", tapped.getTitle());
    }

    @Test
    public void unreachableServerShowsRetryThatReloads() throws Exception {
        signIn("13800000022");
        publish("7", "二手竿", "");
        // serverOff gives back the previous setting so it can be restored.
        String setting = serverOff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = pageList(main);
        // Three parents up from the list is the page root, which holds the retry view.
        View page = (View) list.getParent().getParent().getParent();
        waitUntil(() -> "加载出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        View retry = HomeCityTest.textView(page, "加载失败，点击重试");
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The server is back before the tap, so the retry must reload the list and hide itself.
        System.setProperty("fishman.server", setting);
        retry.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("二手竿", title(list, 0));
    }

    /** Publishes a post as the release screens do (ReleaseBaseActivity.uploadDataToServer). */
    static void publish(String navId, String title, String smallImage) {
        FishingDataList data = new FishingDataList();
        data.templateFlag = "1";
        data.title = title;
        // City and client id come from preferences, so call this only after signIn; the post lands
        // in the user's current city.
        data.cityId = repository().getPreferencesHelper().getCityCode();
        data.cityName = repository().getPreferencesHelper().getCityName();
        data.navId = navId;
        data.clientId = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        data.smallImage = smallImage;
        List<String> answer = new ArrayList<>();
        repository().releaseFishingData(data).subscribe(answer::add);
        waitUntil(() -> !answer.isEmpty());
        // The server answers code "1" on success; the whole answer is the failure message.
        assertTrue(answer.get(0), answer.get(0).contains("\"code\":\"1\""));
    }

    static View tab(MainActivity main, int index) {
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.tab_strip);
        // The strip's first child holds the tabs, counted from the left.
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
    }

    /** The list of the home pager's shown page, once the pager has built it. */
    static RecyclerView pageList(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // A page counts as shown when its user-visible hint is set and its view exists;
                // the loop keeps the last such fragment.
                if (f != null && f.getUserVisibleHint() && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return (RecyclerView) page[0].getView().findViewById(R.id.recycleView);
    }

    /** Lays the list out with position in view, as scrolling there would. */
    static void layout(RecyclerView list, int position) {
        // Robolectric does no layout of its own. scrollToPosition takes effect on a later layout,
        // so measuring and laying out 480x800 three times lets the row settle into view.
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < 3; i++) {
            list.measure(width, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.scrollToPosition(position);
        }
    }

    /** The first text of the row at position (its title). */
    static String title(RecyclerView list, int position) {
        layout(list, position);
        View view = list.findViewHolderForAdapterPosition(position).itemView;
        // Follows first children down to a TextView; a first child that is neither a TextView nor
        // a ViewGroup throws ClassCastException.
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    /** A finger drag over the pull-to-refresh view: up (negative dy) loads more, down refreshes. */
    public static void pull(RecyclerView list, int dy) {
        View ptr = (View) list.getParent();
        // Load-more fires at the bottom, so an upward pull first shows the last row; a downward
        // pull shows the first.
        layout(list, dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 300;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move to a quarter of the way, then the full distance, as a finger passes through
        // points on the way.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4f, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A pull up while no server answers; it returns once the app has taken the failure. */
    public static void pullWithoutServer(RecyclerView list) throws IOException {
        String setting = serverOff();
        try {
            pull(list, -400);
            waitForApp();
        } finally {
            // Restores the server even when the pull or the wait throws.
            System.setProperty("fishman.server", setting);
        }
    }
}
