/*
 * Seeds eleven posts sharing the search word 鲫鱼 plus one that does not, then drives the title
 * search opened from the home tab's search box. A word with no match shows the empty hint and a
 * toast. The matching word fills ten rows, one pull loads the eleventh, and another pull reports
 * no more data. Tapping the first result must open the detail screen of that post's channel, with
 * its nav id passed along.
 */
package com.valdevik.fishmannew.home;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.detail.DetailBaseActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.fishmannew.module.search.SearchViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: the home tab's search box opens the title search, which pages its results and opens the
 * detail of a result's type.
 */
public class HomeSearchTest extends AppTest {

    @Test
    public void searchPagesTitlesAndOpensDetail() {
        signIn("13800000051");
        // Posts alternate channels by parity, 7 for even i and 8 for odd, and every third (0, 3,
        // 6, 9) carries a picture, so the results mix two types and both kinds of row.
        for (int i = 0; i < 11; i++) {
            HomeFeedTest.publish(i % 2 == 0 ? "7" : "8", "鲫鱼竿" + i, i % 3 == 0 ? "app/a.jpg" : "");
        }
        // Shares no word with the others, so the 鲫鱼 search must leave it out.
        HomeFeedTest.publish("4", "草鱼大丰收", "");

        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_search_input).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchViewActivity.class.getName(), intent.getComponent().getClassName());
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycleView);
        View hint = search.findViewById(R.id.without_search_layout);

        search("青鱼", search);
        waitUntil(() -> "未找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, hint.getVisibility());

        search("鲫鱼", search);
        // Ten rows is one page; row 0 is 鲫鱼竿10, the last published, so results come newest first.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("鲫鱼竿10", HomeFeedTest.title(list, 0));
        // A negative pull drags the list up, the load-more gesture; the page after it holds the
        // single remaining post.
        HomeFeedTest.pull(list, -400);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("鲫鱼竿0", HomeFeedTest.title(list, 10));
        HomeFeedTest.pull(list, -400);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        HomeFeedTest.title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // 鲫鱼竿10 went to channel 7 (10 is even), so its detail is the second-hand screen and the
        // extra carries "7".
        assertEquals(DetailSecondHandActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra(DetailBaseActivity.EXTRA_NAV_ID));
    }

    /**
     * Sets the search text and taps the search button.
     */
    private static void search(String text, SearchViewActivity search) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.layout_search).performClick();
    }
}
