/*
 * Shortcuts the account tests use to act as a user under Robolectric and then check what followed.
 * They open the main screen, read texts, and take the intent that an action started. They also
 * publish through the app's repository, answer a gallery request with a newly written picture, and
 * probe the test server's bucket. The gallery step works on the activity the caller passes, and it
 * expects a choose-picture dialog to be the latest dialog shown.
 */
package com.valdevik.fishmannew.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import server.StandInServer;

import static com.valdevik.fishmannew.AppTest.call;
import static com.valdevik.fishmannew.AppTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a person does in the account screens, for the account tests. */
final class Steps {

    private Steps() {
    }

    /** The app's main screen with the mine tab selected. */
    static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_mine);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent of the screen the app has just started. */
    static Intent startedIntent() {
        // getNextStartedActivity removes the intent from the application shadow's queue, so a
        // second call returns the intent started after it, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Posts a "fish get" through the app's release call; the new post's id. */
    static String post(String clientId, String title) {
        FishingDataList data = new FishingDataList();
        data.clientId = clientId;
        // navId 4 is the channel that the detail tests also use for fishing-get posts.
        data.navId = "4";
        data.title = title;
        // (?s) lets .* cross line breaks, so the whole answer is replaced by the digits of its
        // newsId; for example, an answer holding "newsId":"12" yields 12. If no quoted digit
        // newsId appears, the answer comes back unchanged.
        return call(AppTest.repository().releaseFishingData(data)).replaceAll("(?s).*\"newsId\":\"(\\d+)\".*", "$1");
    }

    /** In the open ChoosePicDialog, chooses the gallery and picks a new picture there. */
    static void pickFromGallery(Activity activity) throws IOException {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mod_tv_choose_gallery));
        // The gallery tap must have started an activity for result; its intent is handed back to
        // receiveResult so the result matches that request.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = File.createTempFile("picked", ".jpg");
        writePicture(picture);
        // The result carries a file Uri to the new picture, in the place where a gallery puts the
        // chosen item.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idling the main looper runs any work the result posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void writePicture(File file) throws IOException {
        // mkdirs creates the target folder when the caller writes under a path that does not exist
        // yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap compressed at quality 90 gives a small valid JPEG;
            // try-with-resources closes the stream even if compress throws.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Whether the stand-in store holds bytes under this key. */
    static boolean stored(StandInServer server, String key) {
        try (InputStream in = new URL(server.baseUrl() + "sample-bucket/" + key).openStream()) {
            // read returns -1 only for an empty body, so a zero-length object counts as not
            // stored; one byte is enough to decide.
            return in.read() != -1;
        } catch (IOException e) {
            // Any failure to open or read, such as an error status reported as IOException, counts
            // as not stored.
            return false;
        }
    }

    /** The shown list row holding this text, or null. */
    static View row(View view, String text) {
        // The search is depth-first and only a TextView whose whole text equals the given text
        // matches; partial matches do not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs from the match to the ancestor whose parent is the RecyclerView, which is the
            // row item; if no such ancestor exists, the climb ends at null.
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        // Only ViewGroups are searched further, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
