package com.valdevik.fishmannew.home;

import android.app.Application;
import android.app.QueuedWork;
import android.content.Context;
import android.content.ContextWrapper;

import com.android.internal.util.XmlUtils;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.library.data.bean.Channel;
import com.valdevik.library.data.dao.ChannelDao;
import com.valdevik.library.data.dao.MainListItemDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The data layer under the jobs: what the app stores in its preferences and database is on disk
 * for the next start, and a second start keeps the channel rows (one per title) as they were.
 */
public class DataLayerTest extends AppTest {

    @Test
    public void storedStateIsKeptForTheNextStart() throws Exception {
        // The posts published next and the user data checked at the end belong to this phone
        // number.
        signIn("13800000081");
        HomeFeedTest.publish("4", "渔获甲", "");
        HomeFeedTest.publish("8", "钓技乙", "");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the navId 8 row is in the local cache, so the first start has stored its
        // feed before it is torn down.
        waitUntil(() -> new MainListItemDao(first.get()).queryByColumn("navId", "8").size() == 1);
        ChannelDao dao = new ChannelDao(first.get());
        Channel skill = dao.getChannelByTitle("钓技").get(0);
        // A fresh channel sync does not write unsubscribed with sort -1, so the asserts after the
        // second start show the stored row was kept.
        skill.setIsSubscribe(0);
        skill.setSort(-1L);
        dao.update(skill);
        // Destroying the first screen before the next start keeps only one main screen alive.
        first.pause().stop().destroy();

        // the next start syncs the channels again: no new rows, and what was stored stays
        Robolectric.buildActivity(MainActivity.class).setup();
        // Still eight rows: the second sync matches rows by title instead of adding them again.
        assertEquals(8, dao.all().size());
        assertEquals(0, dao.getChannelByTitle("钓技").get(0).getIsSubscribe());
        assertEquals(-1L, dao.getChannelByTitle("钓技").get(0).getSort());

        // a new process reads the same files
        Application app = RuntimeEnvironment.getApplication();
        // Anything that asks this context for its application context gets the wrapper, not the
        // running Application.
        Context process = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        List<Channel> channels = new ChannelDao(process).all();
        assertEquals(8, channels.size());
        assertEquals("推荐", channels.get(0).getTitle());
        assertEquals("视频", channels.get(7).getTitle());
        assertEquals("渔获甲", new MainListItemDao(process).queryByColumn("navId", "4").get(0).getTitle());
        // Flushes SharedPreferences writes queued by apply(), so the XML file read next holds
        // them.
        QueuedWork.waitToFinish();
        Map<String, ?> prefs;
        try (FileInputStream in = new FileInputStream(new File(app.getDataDir(), "shared_prefs/fishman_pref_file.xml"))) {
            // readMapXml parses the preferences file format, so is_login comes back as a Boolean.
            prefs = XmlUtils.readMapXml(in);
        }
        assertEquals(Boolean.TRUE, prefs.get("is_login"));
        assertTrue(String.valueOf(prefs.get("user_data")).contains("13800000081"));
        assertEquals("深圳市", prefs.get("city_name"));
    }
}
