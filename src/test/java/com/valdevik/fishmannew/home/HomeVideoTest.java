package com.valdevik.fishmannew.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J6: the home tab's video channel lists the video account's videos and plays one in its row.
 */
public class HomeVideoTest extends AppTest {

    @Test
    public void videoChannelListsAndPlaysInPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.tab(main, 7).performClick();
        RecyclerView list = HomeFeedTest.pageList(main);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("夏季野钓鲫鱼技巧", HomeFeedTest.title(list, 0));
        assertEquals("路亚翘嘴入门", HomeFeedTest.title(list, 2));
        HomeFeedTest.pull(list, -400);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        for (int i = 0; i < 2; i++) {
            HomeFeedTest.title(list, i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View player = row.findViewById(R.id.playerView);
            assertEquals(View.GONE, player.getVisibility());
            row.findViewById(R.id.playerViewLayout).performClick();
            assertEquals(View.VISIBLE, player.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.layout_thumbnail).getVisibility());
            assertTrue(screenTexts(main).contains("正在播放 " + (i == 0 ? "XMzk1MDAwMDAwMA==" : "XMzk1MDAwMDAwMQ==")));
        }
    }
}
