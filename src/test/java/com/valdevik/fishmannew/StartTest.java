/*
 * Runs the app's start path under Robolectric. Camera and storage permissions are granted, the
 * splash screen is set up, and the activity it starts is taken from the start queue and checked to
 * be MainActivity, with the splash finishing and no second start following. MainActivity is then
 * built from that same intent, and its texts are printed for the home tab and the mine tab before
 * and after a sign-in.
 */
package com.valdevik.fishmannew;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1, and the README's start command: the app starts as a person runs it and the screen is
 * printed as the splash hands over to MainActivity.
 */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainActivityWithItsTabs() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the splash is set up, and the later assertion about
        // one main screen for two granted permissions depends on that.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The start does not happen at once, so the queue is only peeked until an entry appears;
        // getNextStartedActivity then takes that entry off the queue.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the app settles, the queue must still be empty, so the splash started the main
        // screen only once.
        waitForApp();
        assertNull("one main screen for two granted permissions", shadowOf(app).getNextStartedActivity());
        // each start of the main screen brings the running one to the front
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);

        // The activity is built from the splash's own intent, so any extras that intent carries
        // reach the main screen as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Screen: " + screenTexts(main));
        assertTrue(screenTexts(main).contains("首页"));
        main.setTabFragmentSelect(2);
        waitUntil(() -> main.findViewById(com.valdevik.fishmannew.R.id.layout_fish_release) != null
                && main.findViewById(com.valdevik.fishmannew.R.id.layout_fish_release).isShown());
        System.out.println("Mine tab: " + screenTexts(main));

        // After signing in, switching away from the mine tab and back makes it show again for a
        // user who is now logged in; the test passes if nothing throws.
        signIn("13800000001");
        main.setTabFragmentSelect(0);
        main.setTabFragmentSelect(2);
    }
}
