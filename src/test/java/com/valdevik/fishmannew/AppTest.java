package com.valdevik.fishmannew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.alibaba.sdk.android.oss.internal.InternalRequestOperation;
import com.bumptech.glide.Glide;
import com.valdevik.fishmannew.dagger.DaggerApplication;
import com.valdevik.fishmannew.module.mine.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server on a free loopback port, the server setting
 * pointing at it, and waiting for the app's background work to reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test of a class: started before its first test and stopped after its last.
     */
    protected static StandInServer server;

    /** The app's background work (Rx io and OSS uploads) that has not finished yet. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    /** Runs the app's io and upload work and counts it while it runs. */
    private static final ThreadPoolExecutor background = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
        // With a SynchronousQueue and no thread limit, each task starts on its own thread at once.
        // The count rises before the task is handed over, so waitForApp never sees zero between
        // submission and start. The finally block lowers it even when the task throws.
        @Override
        public void execute(Runnable task) {
            inFlight.incrementAndGet();
            super.execute(() -> {
                try {
                    task.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        }
    };

    /** The screens built through {@link #screen}, until they are destroyed. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws ReflectiveOperationException {
        // Port 0 lets the system pick a free port, so test classes never need a fixed one.
        server = StandInServer.start(0);
        // The app is given a host name rather than the IP literal. NumericAddressShadow keeps that
        // name non-numeric, so OSS uploads carry a Host header.
        System.setProperty("fishman.server", server.baseUrl().replace("127.0.0.1", "localhost"));
        // Every Rx io task goes through the counting executor, so waitForApp can tell when
        // requests are done.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(background));
        runUploadsOn(background);
    }

    /**
     * No test ends while the app's requests or uploads still run: waits until none is in flight
     * and the main looper is idle, closes the test's screens, stops image loads and delivers what
     * they posted.
     */
    @After
    public void settle() throws ReflectiveOperationException {
        // Work must end before the screens are destroyed, or late answers would reach destroyed
        // screens.
        waitForApp();
        // A test may have swapped in another upload executor. This puts the counted one back for
        // the next test.
        runUploadsOn(background);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        // Stops image loads. The idle below delivers what they posted, so nothing runs into the
        // next test.
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app has no request or upload in flight and the main looper is idle. */
    public static void waitForApp() {
        // Both conditions are checked in the same pass: finished work may post to the main looper,
        // and a main-thread step may start new work.
        waitUntil(() -> inFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the app's OSS uploads on this executor. */
    public static void runUploadsOn(ExecutorService executor) throws ReflectiveOperationException {
        // A null target works only on a static field, so the swap applies to every upload in the
        // process.
        Field uploads = InternalRequestOperation.class.getDeclaredField("executorService");
        uploads.setAccessible(true);
        uploads.set(null, executor);
    }

    /** Builds and shows the screen for this intent; it is destroyed once it has finished, or when the test ends. */
    public static <T extends Activity> T screen(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume until it is visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so that settle or destroyFinished destroys it later.
        screens.add(screen);
        return screen.get();
    }

    /** Points the server setting at a closed port, so that the app's requests fail; the setting it had. */
    public static String serverOff() throws IOException {
        String setting = System.getProperty("fishman.server");
        // The socket closes at the end of the try, so the setting names a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("fishman.server", "http://localhost:" + closed.getLocalPort() + "/");
        }
        // The caller can put this value back with System.setProperty.
        return setting;
    }

    /** Destroys the screens that have finished, as the system does once they are gone. */
    public static void destroyFinished() {
        // Removal goes through the iterator, so the list can shrink during the loop.
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Deadline of 10000 ms. With a 20 ms sleep per pass, that is about 500 checks before the
        // test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets posted work run before the check. A condition that already holds
            // returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition met on the last
            // pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The app's data repository, as DaggerApplication built it. */
    public static com.valdevik.fishmannew.module.DataRepository repository() {
        return DaggerApplication.get(RuntimeEnvironment.getApplication()).getDataRepository();
    }

    /**
     * Registers the phone on the server (password 123456) and signs in through LoginActivity as
     * a person does; the app then keeps the user as logged in.
     */
    public static void signIn(String phone) {
        // Registration goes straight through the repository. Only the login itself runs through
        // the screen.
        call(repository().register(phone, "123456"));
        LoginActivity login = screen(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The screen finishing alone does not show the login was stored, so the flag is waited for
        // as well.
        waitUntil(login::isFinishing);
        waitUntil(() -> repository().getPreferencesHelper().isLogined());
        // The finished login screen is destroyed now rather than lingering until settle.
        destroyFinished();
    }

    /** Waits for the answer of one of the app's server calls. */
    public static String call(Observable<String> request) {
        List<String> answer = new ArrayList<>();
        // Only the first value emitted is returned.
        request.subscribe(answer::add);
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Taps the view and lets the main thread run. */
    public static void click(View view) {
        view.performClick();
        // Idling lets the work the click posted run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast counts. An earlier toast with this text is missed if another toast
     * came after it.
     */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the app has just started, brought up with the app's intent. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // consumed once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screen(type, intent);
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
