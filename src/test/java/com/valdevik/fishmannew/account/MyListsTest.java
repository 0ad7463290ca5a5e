/*
 * Exercises the three personal lists reached from the mine tab: comments, collections and posts,
 * each shown in a CommonFragmentActivity with a RecyclerView. Data is made through repository
 * calls and Steps.post before the tab opens. Rows are then found by title and deleted through the
 * confirm dialog, and the server is asked again to show the list is empty. The paging tests make
 * eleven items so that the first page holds ten and a pull up brings the eleventh, with the list
 * dragged through HomeFeedTest.pull and pullWithoutServer.
 */
package com.valdevik.fishmannew.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.home.HomeFeedTest;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.valdevik.fishmannew.account.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: my posts, comments and collections list what the user made; posts and collections delete. */
public class MyListsTest extends AppTest {

    @Test
    public void myPostsCommentsAndCollections() {
        signIn("13866660006");
        // The user's id, as a string, is the client id that each repository call below takes.
        String clientId = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        String first = Steps.post(clientId, "东湖早钓鲫鱼");
        String second = Steps.post(clientId, "水库夜钓草鱼");
        call(repository().sendCommentInfoString("武汉", clientId, "好大的鲫鱼", first));
        call(repository().sendCommentInfoString("武汉", clientId, "草鱼真肥", second));
        call(repository().newsCollect(clientId, first, null));
        call(repository().newsCollect(clientId, second, null));
        MainActivity main = Steps.mineTab();

        click(main, R.id.layout_reply);
        CommonFragmentActivity comments = next(CommonFragmentActivity.class);
        // Comments are only checked for display; the test deletes posts and collections only.
        waitUntil(() -> screenTexts(comments).contains("好大的鲫鱼") && screenTexts(comments).contains("草鱼真肥"));

        click(main, R.id.layout_collect);
        CommonFragmentActivity collects = next(CommonFragmentActivity.class);
        deleteRow(collects, "东湖早钓鲫鱼");
        // After one delete the other row must still be shown, so only the tapped row went.
        assertTrue(screenTexts(collects).contains("水库夜钓草鱼"));
        deleteRow(collects, "水库夜钓草鱼");
        waitUntil(() -> screenTexts(collects).contains("暂无数据"));
        // Page 1 of size 10 must come back from the server with an empty response array, so the
        // deletes reached the server and not only the screen.
        assertTrue(call(repository().getMyCollect(1, clientId, 10)).contains("\"response\":[]"));

        click(main, R.id.layout_fish_release);
        CommonFragmentActivity posts = next(CommonFragmentActivity.class);
        deleteRow(posts, "水库夜钓草鱼");
        assertTrue(screenTexts(posts).contains("东湖早钓鲫鱼"));
        deleteRow(posts, "东湖早钓鲫鱼");
        waitUntil(() -> screenTexts(posts).contains("暂无数据"));
        assertTrue(call(repository().getMyRelease(1, clientId, 10)).contains("\"response\":[]"));
    }

    /** Each of the three lists pages on after a pull down as it did the first time. */
    @Test
    public void refreshStartsThePagingAgain() {
        elevenPostsCommentedAndCollected("13866660007");
        MainActivity main = Steps.mineTab();
        // The same steps run on each list in turn, and each tap opens a new screen.
        for (int list : new int[]{R.id.layout_reply, R.id.layout_collect, R.id.layout_fish_release}) {
            click(main, list);
            RecyclerView rows = next(CommonFragmentActivity.class).findViewById(R.id.recycleView);
            // Two rounds. Each starts with ten rows; a pull of -400 loads page two and reaches
            // eleven rows, and a pull of 400 refreshes the list back to ten. The second round
            // proves that paging starts again after the refresh.
            for (int i = 0; i < 2; i++) {
                waitUntil(() -> rows.getAdapter().getItemCount() == 10);
                HomeFeedTest.pull(rows, -400);
                waitUntil(() -> rows.getAdapter().getItemCount() == 11);
                HomeFeedTest.pull(rows, 400);
            }
        }
    }

    /** In each of the three lists, the next pull up asks again for a page whose load failed. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws IOException {
        elevenPostsCommentedAndCollected("13866660008");
        MainActivity main = Steps.mineTab();
        for (int list : new int[]{R.id.layout_reply, R.id.layout_collect, R.id.layout_fish_release}) {
            click(main, list);
            CommonFragmentActivity screen = next(CommonFragmentActivity.class);
            RecyclerView rows = screen.findViewById(R.id.recycleView);
            waitUntil(() -> rows.getAdapter().getItemCount() == 10);
            // The load-more pull is made while the server cannot be reached, so page two fails.
            HomeFeedTest.pullWithoutServer(rows);
            // the fragment's states: list, loading, empty, retry; the retry text loads the list again
            ViewGroup states = (ViewGroup) screen.getSupportFragmentManager().getFragments().get(0).getView();
            // In that order of children, index 3 is the retry view and index 1 is the loading
            // view.
            assertEquals(View.VISIBLE, states.getChildAt(3).getVisibility());
            click(states.getChildAt(3));
            // The loading view is gone once the reload ends, and only then is the pull up
            // repeated.
            waitUntil(() -> states.getChildAt(1).getVisibility() == View.GONE);
            // This pull up asks for page two again and gets the eleventh row.
            HomeFeedTest.pull(rows, -400);
            waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        }
    }

    /** Two rows deleted one after the other before the server answers are the two that go. */
    @Test
    public void quickDeletesRemoveTheirOwnRows() {
        signIn("13866660009");
        String clientId = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        for (String title : new String[]{"北湖", "南湖", "西湖"}) {
            call(repository().newsCollect(clientId, Steps.post(clientId, title), null));
        }
        MainActivity main = Steps.mineTab();
        click(main, R.id.layout_collect);
        // Each list holds three rows, one for each post made and collected above.
        deleteFirstTwoRows(next(CommonFragmentActivity.class));
        click(main, R.id.layout_fish_release);
        deleteFirstTwoRows(next(CommonFragmentActivity.class));
    }

    /** Deletes the first two of three rows without letting the replies in between; the third stays. */
    @SuppressWarnings("unchecked")
    private static void deleteFirstTwoRows(CommonFragmentActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // The items are copied before any delete, because the adapter's own list changes as rows
        // go.
        List<MainListItem> items = new ArrayList<>(((MultiItemTypeAdapter<MainListItem>) rows.getAdapter()).getDatas());
        // All three rows must be bound before the loop looks them up by title.
        waitUntil(() -> items.stream().allMatch(item -> row(root, item.getTitle()) != null));
        for (int i = 0; i < 2; i++) {
            // Both deletes are tapped and confirmed back to back with no wait between them, so the
            // second is made while the reply to the first is still pending.
            row(root, items.get(i).getTitle()).findViewById(R.id.iv_del_item).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        waitForApp();
        // The remaining data is compared with the third copied item, so any delete that removed a
        // different row than the one tapped fails here.
        assertEquals(items.subList(2, 3), ((MultiItemTypeAdapter<MainListItem>) rows.getAdapter()).getDatas());
    }

    /** Signs in with this phone; eleven posts of the user, each commented on and collected by the user. */
    private static void elevenPostsCommentedAndCollected(String phone) {
        signIn(phone);
        String clientId = String.valueOf(repository().getPreferencesHelper().getUserData().getId());
        // Eleven is one more than the ten rows the list tests wait for on the first page.
        for (int i = 0; i < 11; i++) {
            String id = Steps.post(clientId, "钓点" + i);
            call(repository().sendCommentInfoString("武汉", clientId, "评论" + i, id));
            call(repository().newsCollect(clientId, id, null));
        }
    }

    /** Waits for the row with this title, taps its delete icon and confirms; the row then goes. */
    private static void deleteRow(CommonFragmentActivity screen, String title) {
        // The row is looked up again after the wait, because the view found inside the lambda is
        // not kept.
        waitUntil(() -> row(screen.getWindow().getDecorView(), title) != null);
        click(row(screen.getWindow().getDecorView(), title).findViewById(R.id.iv_del_item));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // Both the dialog closing and the title leaving the screen are waited for, so the next
        // delete gets a new dialog.
        waitUntil(() -> !dialog.isShowing() && !screenTexts(screen).contains(title));
    }
}
