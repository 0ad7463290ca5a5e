/*
 * Tests the home tab's video channel, the tab at index 7. The first test lists three rows and
 * reports no more data on the next load-more. It plays a video inside the tapped row in place of
 * its thumbnail, and checks that a refresh stops those players. The second test points the app at
 * a local HttpServer that answers with a failure code, then at no server, then at the failing
 * server again. Each failed load-more must end the loading, ask for page 2 again and keep the
 * three rows. The server setting is restored in a finally block.
 */
package com.valdevik.fishmannew.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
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

        // The player views are kept so they can be checked after the refresh rebinds their rows.
        List<View> players = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HomeFeedTest.title(list, i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View player = row.findViewById(R.id.playerView);
            players.add(player);
            assertEquals(View.GONE, player.getVisibility());
            // Tapping the row's player area must show the player and hide the thumbnail in the
            // same row.
            row.findViewById(R.id.playerViewLayout).performClick();
            assertEquals(View.VISIBLE, player.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.layout_thumbnail).getVisibility());
            // Each row expects its own playing text, so a tap must play that row's video and not
            // another's.
            assertTrue(screenTexts(main).contains("正在播放 " + (i == 0 ? "XMzk1MDAwMDAwMA==" : "XMzk1MDAwMDAwMQ==")));
        }

        // a refresh binds the rows again: their players stop rather than play on out of sight
        HomeFeedTest.pull(list, 400);
        waitUntil(() -> list.getTranslationY() == 0);
        HomeFeedTest.title(list, 0);
        for (View player : players) {
            assertEquals(View.GONE, player.getVisibility());
            // While playing, the player's first child shows text starting with 正在播放; after the
            // rebind it must not.
            assertFalse(((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString().startsWith("正在播放"));
        }
    }

    @Test
    public void failedLoadMoreEndsAndAsksThePageAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.tab(main, 7).performClick();
        RecyclerView list = HomeFeedTest.pageList(main);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // a server that answers every request with a failure code and notes what it was asked
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A 200 reply whose code is "0" is the failure case; its message is what the app is
            // expected to toast.
            byte[] answer = "{\"code\":\"0\",\"message\":\"服务器繁忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        failing.start();
        // serverOff returns the setting to restore afterwards; whatever fishman.server holds after
        // it is used as the no-server case.
        String setting = serverOff();
        String closed = System.getProperty("fishman.server");
        try {
            // a failure code, then no server at all, then the failure code again: each ends the
            // loading, and each load-more asks for page 2
            String serving = "http://localhost:" + failing.getAddress().getPort() + "/";
            String[] servers = {serving, closed, serving};
            String[] toasts = {"服务器繁忙", "加载出错，请稍后再试", "服务器繁忙"};
            for (int i = 0; i < 3; i++) {
                System.setProperty("fishman.server", servers[i]);
                // Clearing toasts stops a leftover toast from an earlier round, such as round 1's
                // identical message in round 3, from ending the wait early.
                ShadowToast.reset();
                HomeFeedTest.pull(list, -400);
                String toast = toasts[i];
                waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && list.getTranslationY() == 0);
            }
        } finally {
            System.setProperty("fishman.server", setting);
            failing.stop(0);
        }
        // Only rounds 1 and 3 reached a server, so two requests. Both asking for page 2 shows a
        // failure does not move the page index forward.
        assertEquals(2, asked.size());
        for (String request : asked) {
            assertTrue(request, request.contains("\"pageIndex\":\"2\""));
        }
        // Failed load-mores must leave the three rows already shown.
        assertEquals(3, list.getAdapter().getItemCount());

        // after a load-more, rebuilt views still show every row
        HomeFeedTest.pull(list, -400);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        HomeFeedTest.tab(main, 0).performClick();
        HomeFeedTest.pageList(main);
        HomeFeedTest.tab(main, 7).performClick();
        RecyclerView rebuilt = HomeFeedTest.pageList(main);
        assertNotSame(list, rebuilt);
        waitUntil(() -> rebuilt.getAdapter().getItemCount() == 3);
    }
}
