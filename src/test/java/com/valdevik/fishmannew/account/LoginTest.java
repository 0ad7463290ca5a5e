/*
 * Drives the phone, WeChat and QQ login, register and password-reset screens from the mine tab
 * against the test server. Each test reaches a screen through Steps.mineTab and next, types into
 * fields by view id, and waits on toasts, on an activity finishing, or on values in
 * PreferencesHelper. Some server data is set up beforehand by calling the repository directly,
 * such as the fishery and store an account owns before its phone login.
 */
package com.valdevik.fishmannew.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.mine.RegisterFindPwdActivity;
import com.valdevik.fishmannew.wxapi.WXEntryActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18-J20: log in with phone and password, with WeChat or QQ, register and find the password. */
public class LoginTest extends AppTest {

    /** J18: a wrong password gets the server's message; the right one keeps user, fishery and store. */
    @Test
    public void logInWithPhoneAndPassword() {
        // Sets up an account that already owns a fishery and a store on the server, so a later
        // login has both to bring back.
        signIn("13811110001");
        PreferencesHelper prefs = repository().getPreferencesHelper();
        ApplyFishery fishery = new ApplyFishery();
        fishery.setStk(prefs.getUserData().getToken().getStk());
        fishery.setFisheryInfo(new FisheryInfo());
        fishery.getFisheryInfo().setName("东湖渔场");
        fishery.getFisheryInfo().setPhone("13811110001");
        call(repository().applyFishery(fishery));
        ApplyStore store = new ApplyStore();
        store.setStk(fishery.getStk());
        StoreInfo storeInfo = new StoreInfo();
        storeInfo.setName("老王渔具");
        storeInfo.setPhone("13811110001");
        store.setStoreInfo(storeInfo);
        call(repository().applyStore(store));
        // Only the logged-in flag is cleared, so the mine tab shows its logged-out state while the
        // account, fishery and store stay on the server.
        prefs.setIslogin(false);

        MainActivity main = Steps.mineTab();
        click(main, R.id.unlogin_tv_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_user, "13811110001");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        assertFalse(login.isFinishing() || prefs.isLogined());
        // Retyping replaces the wrong password in the same field, and the same login screen is
        // reused for the second attempt.
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertTrue(prefs.isLogined());
        assertEquals("13811110001", prefs.getUserData().getLogin());
        assertEquals("手机号登录", prefs.getUserData().getLoginMethod());
        // Fishery and store are written after the login screen finishes, so both are waited for.
        // The store is read as raw text under store_info in the shared preferences file, while the
        // fishery is read through PreferencesHelper.
        waitUntil(() -> prefs.getFisheryInfo() != null && login.getSharedPreferences("fishman_pref_file",
                Context.MODE_PRIVATE).getString("store_info", "").contains("老王渔具"));
        assertEquals("东湖渔场", prefs.getFisheryInfo().getName());
    }

    /**
     * J19: WeChat hands its code to the login screen through WXEntryActivity, and only the open
     * one signs in; QQ refuses.
     */
    @Test
    public void logInWithWechatOrQq() {
        MainActivity main = Steps.mineTab();
        // QQ sign-in is refused with a toast, and that login screen is then closed with its back
        // button before a fresh one is opened from the mine tab.
        click(main, R.id.unlogin_layout_qq_login);
        LoginActivity closed = next(LoginActivity.class);
        waitToast("授权失败");
        click(closed, R.id.layout_back);
        destroyFinished();
        click(main, R.id.unlogin_tv_login);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.ic_weixin);
        // With no WeChat package on the device, the icon only shows the install prompt.
        waitToast("请先安装微信客户端再操作");

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager is enough for
        // the second tap to go ahead.
        shadowOf(login.getPackageManager()).installPackage(wechat);
        click(login, R.id.ic_weixin);
        // The toast count is taken here so that the check below proves exactly one toast, the
        // success one, follows the WeChat answer.
        int toasts = ShadowToast.shownToastCount();
        // WXEntryActivity is created with the reply intent, as WeChat would open it; the login
        // screen already open is the one that must finish.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-1")).setup();
        waitUntil(login::isFinishing);
        waitForApp();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        PreferencesHelper prefs = repository().getPreferencesHelper();
        assertTrue(prefs.isLogined());
        assertEquals("微信登录", prefs.getUserData().getLoginMethod());
        // The stored login is the code with a wx_ prefix: wx-code-1 becomes wx_wx-code-1.
        assertEquals("wx_wx-code-1", prefs.getUserData().getLogin());
    }

    /** Numbers of the 16x and 19x ranges get an auth code and log in as any other. */
    @Test
    public void numbersOf16xAnd19xAreTaken() {
        MainActivity main = Steps.mineTab();
        click(main, R.id.unlogin_tv_register);
        RegisterFindPwdActivity register = next(RegisterFindPwdActivity.class);
        // The 166 number only has to get as far as the auth-code toast; the 199 number goes
        // through the whole signIn helper below.
        type(register, R.id.et_user_name, "16622220004");
        type(register, R.id.et_user_pwd, "123456");
        click(register, R.id.tv_get_valid_num);
        waitToast("验证码发送成功");
        signIn("19922220005");
        assertEquals("19922220005", repository().getPreferencesHelper().getUserData().getLogin());
    }

    /** What WeChat sends back to WXEntryActivity once the user grants the sign-in. */
    private static Intent wechatAnswer(String code) {
        // The response carries the given code and the state wx_login, and toBundle writes both
        // into the extras the intent carries.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wx_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // content and version are computed once because the same values go in as extras and into
        // the call that builds the last extra, so the two must stay equal.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }

    /** J20: register with the auth code (agreement page on the way), then reset the password. */
    @Test
    public void registerAndFindPassword() throws InterruptedException {
        MainActivity main = Steps.mineTab();
        click(main, R.id.unlogin_tv_register);
        RegisterFindPwdActivity register = next(RegisterFindPwdActivity.class);
        // One RegisterFindPwdActivity serves both register and reset; its title shows which mode
        // it opened in.
        assertEquals("注册", Steps.text(register, R.id.tv_title_login));
        click(register, R.id.tv_protocol_link);
        // The agreement link starts a web screen whose key_url extra ends in the usage agreement
        // page.
        assertTrue(Steps.startedIntent().getStringExtra("key_url").endsWith("51fishing/rules/usageAgreement.jsp"));
        type(register, R.id.et_user_name, "14522220002");
        type(register, R.id.et_user_pwd, "123456");
        click(register, R.id.tv_get_valid_num);
        waitToast("验证码发送成功");
        // A wrong code is refused first, and the real code is then read from the test server by
        // phone number.
        type(register, R.id.et_valid_num, "x");
        click(register, R.id.btn_next);
        waitToast("请填写正确的验证码");
        type(register, R.id.et_valid_num, server.authCode("14522220002"));
        click(register, R.id.btn_next);
        waitToast("注册成功，可以登录啦");
        // On success the register screen finishes and a LoginActivity is started next, which the
        // reset flow continues from.
        assertTrue(register.isFinishing());
        LoginActivity login = next(LoginActivity.class);

        click(login, R.id.tv_forget);
        RegisterFindPwdActivity reset = next(RegisterFindPwdActivity.class);
        assertEquals("重置密码", Steps.text(reset, R.id.tv_title_login));
        // A number that was never registered is refused before any code is sent.
        type(reset, R.id.et_user_name, "14522220003");
        type(reset, R.id.et_user_pwd, "abcdef");
        click(reset, R.id.tv_get_valid_num);
        waitToast("该手机号未注册");
        type(reset, R.id.et_user_name, "14522220002");
        Thread.sleep(1100); // the code button takes one tap a second
        click(reset, R.id.tv_get_valid_num);
        waitToast("验证码发送成功");
        type(reset, R.id.et_valid_num, server.authCode("14522220002"));
        click(reset, R.id.btn_next);
        waitToast("重置密码成功，可以登录啦");
        // The reset also hands over to a new login screen, where the new password abcdef must
        // work.
        LoginActivity again = next(LoginActivity.class);
        type(again, R.id.et_user, "14522220002");
        type(again, R.id.et_pwd, "abcdef");
        click(again, R.id.btn_login);
        waitUntil(again::isFinishing);
        assertTrue(repository().getPreferencesHelper().isLogined());
    }
}
