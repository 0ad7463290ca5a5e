/*
 * Drives PersonalInfoActivity, opened from the mine tab's settings icon, for a signed-in user. The
 * first test edits nickname, sex and avatar through dialogs and the gallery and crop flow. It
 * checks each change in the stored user and then in a new login reply from the server, visits the
 * about page and logs out. The second test goes through UpdatePwdFragment's refusals, then logs in
 * with the new password after the old one is refused.
 */
package com.valdevik.fishmannew.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.mine.PersonalInfoActivity;
import com.valdevik.fishmannew.module.mine.UpdatePwdFragment;
import com.valdevik.fishmannew.module.mine.about.AboutFragment;
import com.valdevik.library.data.PreferencesHelper;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static com.valdevik.fishmannew.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 and J23: the profile screen, log out, and changing the password. */
public class ProfileTest extends AppTest {

    /** J22: avatar, nickname and sex are saved with updateProfile and kept by the server; about; log out. */
    @Test
    public void editProfileThenLogOut() throws IOException {
        signIn("13844440004");
        PreferencesHelper prefs = repository().getPreferencesHelper();
        MainActivity main = Steps.mineTab();
        click(main, R.id.iv_setting);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // A new phone user shows as 用户 plus the phone's last four digits, with phone login as the
        // method.
        assertEquals("用户0004", text(info, R.id.tv_user_name_value));
        assertEquals("手机号登录", text(info, R.id.tv_user_passport_value));

        click(info, R.id.layout_name);
        // The nickname dialog is the latest one shown; the input in its custom view is filled in
        // directly before confirming.
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.getCustomView().findViewById(R.id.et_input)).setText("钓鱼老张");
        click(nameDialog.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> "钓鱼老张".equals(prefs.getUserData().getNickName()));
        assertEquals("钓鱼老张", text(info, R.id.tv_user_name_value));

        click(info, R.id.layout_sex);
        MaterialDialog sexDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog is confirmed with no choice made, so its preselected choice is kept, which
        // the test expects to store false and show 女.
        click(sexDialog.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> Boolean.FALSE.equals(prefs.getUserData().getSex()));
        assertEquals("女", text(info, R.id.tv_user_sex_value));

        click(info, R.id.layout_user_avatar);
        Steps.pickFromGallery(info);
        // After the gallery pick the screen starts the crop for a result. The test writes a
        // picture at the crop's output path and returns RESULT_OK with that URI, standing in for
        // the crop screen.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Steps.writePicture(new File(cropped.getPath()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The server keeps the avatar under users/ with the cropped file's name: a crop output
        // ending in x.jpg gives users/x.jpg.
        String portrait = "users/" + cropped.getLastPathSegment();
        // Waits both for the stored user to hold that key and for the file to be in the test
        // store.
        waitUntil(() -> portrait.equals(prefs.getUserData().getPortrait()) && Steps.stored(server, portrait));

        // A new login reply is read so the checks prove the server kept all three edits, not only
        // the local preferences.
        String kept = call(repository().login("13844440004", "123456"));
        assertTrue(kept, kept.contains("\"nickName\":\"钓鱼老张\"") && kept.contains("\"sex\":false")
                && kept.contains("\"portrait\":\"" + portrait + "\""));

        click(info, R.id.layout_about); // J25: about us, with the agreement page and clearing the cache
        CommonFragmentActivity about = next(CommonFragmentActivity.class);
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AboutFragment);
        assertEquals("关于我们", text(about, R.id.tv_title));
        click(about, R.id.layout_agreement);
        // The about page links a service agreement, a different page from the register screen's
        // usage agreement.
        assertTrue(Steps.startedIntent().getStringExtra("key_url").endsWith("/app/rules/serviceAgreement.jsp"));
        click(about, R.id.layout_clear_cache);
        waitToast("清除成功");

        // The info screen is still open under the about screen, so its logout is tapped on it
        // directly.
        click(info, R.id.layout_logout);
        assertTrue(info.isFinishing());
        assertFalse(prefs.isLogined());
    }

    /** J23: a wrong confirmation or old password is refused; the new password then logs in. */
    @Test
    public void changePasswordThenLogInWithIt() {
        signIn("13855550005");
        PreferencesHelper prefs = repository().getPreferencesHelper();
        MainActivity main = Steps.mineTab();
        click(main, R.id.iv_setting);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        click(info, R.id.layout_pwd);
        CommonFragmentActivity screen = next(CommonFragmentActivity.class);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UpdatePwdFragment);
        type(screen, R.id.et_old_pwd_value, "000000");
        type(screen, R.id.et_new_pwd_value, "654321");
        type(screen, R.id.et_ensure_pwd_value, "654320");
        // The first attempt has a wrong old password and a mismatched confirmation, and the
        // mismatch is what gets reported.
        click(screen, R.id.btn_finish);
        waitToast("新密码和确认密码不一致");
        type(screen, R.id.et_ensure_pwd_value, "654321");
        click(screen, R.id.btn_finish);
        // With the confirmation fixed, the wrong old password 000000 is refused next.
        waitToast("原密码错误");
        type(screen, R.id.et_old_pwd_value, "123456");
        click(screen, R.id.btn_finish);
        waitToast("密码修改成功");
        assertTrue(screen.isFinishing());

        // Logging out leaves the mine tab logged out, where the login link is tapped.
        click(info, R.id.layout_logout);
        click(main, R.id.unlogin_tv_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_user, "13855550005");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // The old password 123456 is now refused.
        waitToast("密码错误");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertTrue(prefs.isLogined());
    }
}
