/*
 * Checks the mine tab of MainActivity, first logged out and then logged in, by tapping each entry
 * in ENTRIES and naming the screen it starts through opened. Logged out, each of the first nine
 * entries leads to LoginActivity and the register link leads to RegisterFindPwdActivity. Logged
 * in, each entry opens its own screen, and the list entries share one fragment host told apart by
 * title and fragment name. A second test gives the stored user an id the server refuses and checks
 * that the shown count stays.
 */
package com.valdevik.fishmannew.account;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.valdevik.fishmannew.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: the mine tab's logged-out and logged-in views, and where each entry goes. */
public class MineTest extends AppTest {

    /**
     * Order matters. Indices 0 to 8 need a login, index 9 is the register link, and the last two
     * are tapped only in the logged-in loop; the logged-out loop covers indices 0 to 9 only.
     */
    private static final int[] ENTRIES = {R.id.layout_fish_release, R.id.layout_reply, R.id.layout_collect,
            R.id.layout_score, R.id.layout_certify, R.id.layout_feedback, R.id.layout_my_store,
            R.id.layout_my_fishery, R.id.layout_coupon, R.id.unlogin_tv_register, R.id.iv_setting, R.id.login_tv_name};

    @Test
    public void mineTabLoggedOutAndLoggedIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_tab_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlogin_top_layout).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.login_top_layout).getVisibility());
        assertEquals("发布", text(main, R.id.tv_release_value));
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            opened.add(opened(main, ENTRIES[i]));
        }
        // Nine LoginActivity starts come from entries 0 to 8, and the register link at index 9
        // opens RegisterFindPwdActivity.
        assertEquals(Collections.nCopies(9, "LoginActivity"), opened.subList(0, 9));
        assertEquals("RegisterFindPwdActivity", opened.get(9));

        signIn("13833330003");
        // The same main instance is refreshed through pause and resume rather than rebuilt, so the
        // tab has to re-read the signed-in user.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.unlogin_top_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_top_layout).getVisibility());
        // The name is 用户 followed by the phone's last four digits: 13833330003 gives 用户0003.
        assertEquals("用户0003", text(main, R.id.login_tv_name));
        assertEquals("Lv0", text(main, R.id.login_tv_level));
        // The release count arrives after the layout switches, so it is waited for; the coupon
        // count is then only asserted.
        waitUntil(() -> "发布：0".equals(text(main, R.id.tv_release_value)));
        assertEquals("优惠券：0", text(main, R.id.tv_coupon_value));
        opened.clear();
        for (int entry : ENTRIES) {
            // Coupon changes tabs instead of starting a screen, and the register link belongs to
            // the logged-out layout, which leaves ten entries to check.
            if (entry != R.id.layout_coupon && entry != R.id.unlogin_tv_register) {
                opened.add(opened(main, entry));
            }
        }
        assertEquals(Arrays.asList("我的发布 MyReleaseListFragment", "我的评论 MyCommentListFragment",
                "我的收藏 MyCollectListFragment", "MyScoreListActivity", "ApplyListActivity", "FeedBackActivity",
                "ApplyStoreActivity", "ApplyFisheryActivity", "PersonalInfoActivity", "PersonalInfoActivity"), opened);
        // The coupon entry selects the coupon tab of the same MainActivity.
        click(main, R.id.layout_coupon);
        assertTrue(main.findViewById(R.id.tv_tab_coupon).isSelected());
    }

    /** Counts the server refuses (it no longer knows the account) leave the stored ones; the score entry still opens. */
    @Test
    public void refusedCountsKeepTheStoredOnes() {
        signIn("13833330004");
        PreferencesHelper prefs = repository().getPreferencesHelper();
        // A Gson round trip through a JSON tree changes only the id to 999999 and keeps the token
        // and the other stored fields.
        JsonObject user = new Gson().toJsonTree(prefs.getUserData()).getAsJsonObject();
        user.addProperty("id", 999999);
        prefs.setUserData(new Gson().fromJson(user, UserData.class));
        MainActivity main = Steps.mineTab();
        waitForApp();
        // The score shown is still the stored 0 after the refused request, and the entry below
        // still opens its screen.
        assertEquals("积分：0", text(main, R.id.tv_score_value));
        assertEquals("MyScoreListActivity", opened(main, R.id.layout_score));
    }

    /** Taps the entry and names the screen it started: its class, or its title and fragment. */
    private static String opened(MainActivity main, int entry) {
        click(main, entry);
        Intent intent = Steps.startedIntent();
        // Strips the package part: a short class name such as .module.mine.LoginActivity gives
        // LoginActivity.
        String name = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        String fragment = intent.getStringExtra("key_fragment");
        // A screen hosting a fragment is named by key_title plus the fragment's simple name, such
        // as 我的发布 MyReleaseListFragment; any other screen by its class name alone.
        return fragment == null ? name : intent.getStringExtra("key_title") + " " + fragment.replaceAll(".*\\.", "");
    }
}
