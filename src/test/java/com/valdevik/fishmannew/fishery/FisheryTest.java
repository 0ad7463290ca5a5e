/*
 * Drives the fishery and store application and ownership journeys through Robolectric activities
 * and the app's repository. The helpers chain together: mineTab opens the Mine tab, then
 * pickPicture and fillCommon fill a form. After that, waitStored and the repository's preferences
 * confirm what the app sent and kept. becomeOwner skips the forms by posting both applications
 * straight through the repository, then signs in again so later screens see an owner.
 */
package com.valdevik.fishmannew.fishery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.LocateActivity;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyListActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatFisheryActivity;
import com.valdevik.fishmannew.module.mine.fisheryStore.UpdatStoreActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishNewActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26-J27: applying as fishery and as store from the Mine tab, the records, and the owner's
 * fishery and store screens with their editing.
 */
public class FisheryTest extends AppTest {

    /** The Mine tab of a fresh MainActivity. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the Mine tab; its views are built after the switch, so they are waited for
        // rather than read at once.
        main.setTabFragmentSelect(2);
        // Both checks are needed: the certify entry must exist and be shown before a caller can
        // click it.
        waitUntil(() -> main.findViewById(R.id.layout_certify) != null && main.findViewById(R.id.layout_certify).isShown());
        return main;
    }

    /**
     * containsAll ignores order and how often a text appears, so one match on screen satisfies a
     * text listed twice.
     */
    static void waitTexts(Activity activity, String... texts) {
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList(texts)));
    }

    /**
     * Needs a prior signIn, because it reads the token from the stored user data.
     */
    static String stk() {
        return repository().getPreferencesHelper().getUserData().getToken().getStk();
    }

    /** Applies as fishery and as store through the app's calls, then signs in again to keep them. */
    static void becomeOwner(String phone, String name) {
        // The first sign-in supplies the token that stk() reads for both applications.
        signIn(phone);
        // Fields are derived from name; for example, name "莲花" gives "莲花钓场" and "莲花路8号", the texts
        // ownerSeesAndEditsFisheryAndStore later waits for.
        FisheryInfo fishery = new FisheryInfo();
        fishery.setName(name + "钓场");
        fishery.setPhone(phone);
        fishery.setWeChat("wx" + phone);
        fishery.setContractor("李四");
        fishery.setAddress(name + "路8号");
        fishery.setDes("老塘口");
        fishery.setLatitude("30.52");
        fishery.setLongtitude("114.31");
        ApplyFishery applyFishery = new ApplyFishery();
        applyFishery.setStk(stk());
        applyFishery.setFisheryInfo(fishery);
        call(repository().applyFishery(applyFishery));
        StoreInfo store = new StoreInfo();
        store.setName(name + "渔具店");
        store.setPhone(phone);
        // With phone "13900000004" the store's WeChat becomes "shop13900000004", distinct from the
        // fishery's "wx13900000004", so the screens can tell the two apart.
        store.setWeChat("shop" + phone);
        store.setAddress(name + "街9号");
        store.setDes("竿线齐全");
        ApplyStore applyStore = new ApplyStore();
        applyStore.setStk(stk());
        applyStore.setStoreInfo(store);
        call(repository().applyStore(applyStore));
        // Signing in again reloads the stored user data after both applications, so the Mine tab
        // shows the owner entries.
        signIn(phone);
    }

    /**
     * Picks a gallery picture through ChoosePicDialog and answers UCrop with its crop; returns
     * the crop's file name.
     */
    static String pickPicture(Activity activity, int viewId) throws IOException {
        // The click opens ChoosePicDialog, and its gallery entry makes the activity start a
        // gallery request for a result.
        click(activity, viewId);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mod_tv_choose_gallery));
        ShadowActivity shadow = shadowOf(activity);
        // Started intents are popped in order: the gallery request comes first, the crop request
        // second.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked file only has to exist; its bytes {1, 2, 3} differ from the crop's, so an
            // upload of the uncropped file fails waitStored.
            out.write(new byte[]{1, 2, 3});
        }
        // Answering the gallery request makes the app start UCrop with an output URI of its own
        // choosing.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes the cropped bytes {4, 5, 6} to the app's chosen output path; waitStored compares
        // the upload against exactly these bytes.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(new byte[]{4, 5, 6});
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Drops any intents left over, so the next started activity a caller checks comes from its
        // own action.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The output file's name, which the app stores under a folder prefix such as "others/" or
        // "users/".
        return output.getLastPathSegment();
    }

    /** Waits until the stand-in object store holds the crop under key. */
    static void waitStored(String key) {
        // Each attempt opens the key's URL and reads every byte. An IOException, for instance
        // while the upload has not landed, returns false and is retried. A byte mismatch raises an
        // assertion error instead, which is not an IOException and is not caught here.
        waitUntil(() -> {
            try (InputStream in = new URL(FishManUtils.toServer("http://203.0.113.10:8080/sample-bucket/" + key)).openStream()) {
                assertArrayEquals(new byte[]{4, 5, 6}, in.readAllBytes());
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** Fills the fields both application forms share: contact, WeChat, place, phone, auth code. */
    static void fillCommon(Activity form, String phone, String code) {
        // The same field ids exist on both forms, so one helper serves ApplyFisheryActivity and
        // ApplyStoreActivity.
        type(form, R.id.et_contact_value, "张三");
        type(form, R.id.et_wechat_value, "wx" + phone);
        // The address is chosen in LocateActivity and handed back to the form; the assertion
        // proves it arrived.
        click(form, R.id.tv_address_value);
        LocateActivity locate = next(LocateActivity.class);
        type(locate, R.id.mod_et_locate_address, "武汉市东湖路1号");
        click(locate, R.id.mod_btn_locate_ensure);
        assertEquals("武汉市东湖路1号", ((TextView) form.findViewById(R.id.tv_address_value)).getText().toString());
        type(form, R.id.et_phone_value, phone);
        // The code is requested only after the phone is typed, and the toast confirms the send
        // before a code is entered.
        click(form, R.id.tv_get_valid_num);
        waitToast("验证码发送成功");
        // A null code types the server's real code for this phone. A caller passing a wrong one,
        // such as "1234567", drives the failure path.
        type(form, R.id.et_valid_value, code != null ? code : server.authCode(phone));
    }

    /** J26: both applications from the Mine tab, with pictures, place and auth code; the records. */
    @Test
    public void appliesAsFisheryAndStoreAndSeesTheRecords() throws IOException {
        String phone = "13900000001";
        signIn(phone);
        // ApplyListActivity stays open through both forms and the records, so every later click
        // goes back to the same list.
        click(mineTab(), R.id.layout_certify);
        ApplyListActivity list = next(ApplyListActivity.class);

        click(list, R.id.layout_apply_fish_place);
        ApplyFisheryActivity fishery = next(ApplyFisheryActivity.class);
        click(fishery, R.id.txt_title_right);
        // Both sides go through toServer, so the agreement URL is compared in the same form.
        assertEquals(FishManUtils.toServer("http://203.0.113.10:8080/51fishing/rules/serviceAgreement.jsp"),
                FishManUtils.toServer(next(NewsDetailActivity.class).getIntent().getStringExtra("key_url")));
        String picture = pickPicture(fishery, R.id.iv_validate_pic1);
        type(fishery, R.id.et_fishery_name, "东湖钓场");
        fillCommon(fishery, phone, null);
        type(fishery, R.id.et_fishery_intro, "百亩水面");
        click(fishery, R.id.layout_apply_ensure);
        waitToast("申请成功");
        // A successful application starts a release screen asynchronously: ReleaseFishPutActivity
        // after the fishery, ReleaseFishNewActivity after the store.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(ReleaseFishPutActivity.class);
        // The fishery's picture is uploaded under the "others/" prefix.
        waitStored("others/" + picture);
        assertTrue(repository().getPreferencesHelper().getUserData().getIsSiteHost());
        assertEquals("东湖钓场", repository().getPreferencesHelper().getFisheryInfo().getName());

        click(list, R.id.layout_apply_kitshop);
        ApplyStoreActivity store = next(ApplyStoreActivity.class);
        // The store form takes two pictures; only the second, the licence, is checked in storage.
        pickPicture(store, R.id.iv_validate_pic1);
        String licence = pickPicture(store, R.id.iv_validate_pic2);
        type(store, R.id.et_store_name, "江夏渔具");
        fillCommon(store, phone, null);
        type(store, R.id.et_fish_place_intro, "路亚专营");
        click(store, R.id.layout_apply_ensure);
        waitToast("申请成功");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(ReleaseFishNewActivity.class);
        waitStored("others/" + licence);
        assertTrue(repository().getPreferencesHelper().getUserData().getIsKitShop());

        click(list, R.id.layout_apply_record);
        CommonFragmentActivity records = next(CommonFragmentActivity.class);
        waitTexts(records, "申请记录", "渔场主", "东湖钓场", "渔具店", "江夏渔具");
        // Both applications show "已提交申请" at first, one per record, so the count is 2.
        assertEquals(2, screenTexts(records).stream().filter("已提交申请"::equals).count());
        // Each reopening expects both records at the next status, in order: first "正在处理", then
        // "通过申请". The records screen is finished and opened anew from the list each time.
        for (String status : new String[]{"正在处理", "通过申请"}) {
            records.finish();
            click(list, R.id.layout_apply_record);
            records = next(CommonFragmentActivity.class);
            waitTexts(records, "东湖钓场", "江夏渔具");
            assertEquals(2, screenTexts(records).stream().filter(status::equals).count());
        }
    }

    /** J26's rules: no picture, a wrong auth code; the Mine entries and the list for an owner. */
    @Test
    public void applicationRules() throws IOException {
        String phone = "13900000002";
        signIn(phone);
        MainActivity main = mineTab();
        // For a user who is not yet an owner, the my-fishery entry opens the application form
        // directly.
        click(main, R.id.layout_my_fishery);
        ApplyFisheryActivity fishery = next(ApplyFisheryActivity.class);
        // With nothing filled in, the picture is the first rule checked.
        click(fishery, R.id.layout_apply_ensure);
        assertEquals("请上传渔场照片", ShadowToast.getTextOfLatestToast());
        pickPicture(fishery, R.id.iv_validate_pic1);
        type(fishery, R.id.et_fishery_name, "南湖钓场");
        // "1234567" is not the code the server sent, so submission fails on verification.
        fillCommon(fishery, phone, "1234567");
        type(fishery, R.id.et_fishery_intro, "小塘");
        click(fishery, R.id.layout_apply_ensure);
        assertEquals("验证码验证失败", ShadowToast.getTextOfLatestToast());
        // The failed verification filed nothing: this user's type=1 history answers an empty
        // response list.
        assertTrue(call(repository().loadString("http://203.0.113.10:8080/51fishing/modules/kitshop/getApplyHistoryByClientId?type=1&clientId="
                + repository().getPreferencesHelper().getUserData().getId())).contains("\"response\":[]"));

        // A second phone becomes owner through the repository, so the list refuses both forms with
        // a toast and opens neither.
        becomeOwner("13900000003", "西湖");
        click(mineTab(), R.id.layout_certify);
        ApplyListActivity list = next(ApplyListActivity.class);
        click(list, R.id.layout_apply_fish_place);
        assertEquals("你已经是渔场主啦", ShadowToast.getTextOfLatestToast());
        click(list, R.id.layout_apply_kitshop);
        assertEquals("你已经是渔具店主啦", ShadowToast.getTextOfLatestToast());
    }

    /** Closed application forms no longer take a place chosen later in another form. */
    @Test
    public void closedFormsTakeNoLaterPlace() {
        signIn("13900000005");
        MainActivity main = mineTab();
        click(main, R.id.layout_my_fishery);
        ApplyFisheryActivity closedFishery = next(ApplyFisheryActivity.class);
        // Both forms are opened and closed with back before any place is chosen.
        click(closedFishery, R.id.layout_back);
        click(main, R.id.layout_my_store);
        ApplyStoreActivity closedStore = next(ApplyStoreActivity.class);
        click(closedStore, R.id.layout_back);
        // Destroys the finished forms, so only the newly opened form is alive when the place comes
        // back.
        destroyFinished();

        click(main, R.id.layout_my_fishery);
        ApplyFisheryActivity fishery = next(ApplyFisheryActivity.class);
        click(fishery, R.id.tv_address_value);
        LocateActivity locate = next(LocateActivity.class);
        type(locate, R.id.mod_et_locate_address, "武汉市东湖路1号");
        click(locate, R.id.mod_btn_locate_ensure);
        assertEquals("武汉市东湖路1号", ((TextView) fishery.findViewById(R.id.tv_address_value)).getText().toString());
        // The closed forms keep an empty address, showing the later choice reached only the open
        // form.
        assertEquals("", ((TextView) closedFishery.findViewById(R.id.tv_address_value)).getText().toString());
        assertEquals("", ((TextView) closedStore.findViewById(R.id.tv_address_value)).getText().toString());
    }

    /** J27: the owner's fishery and store from the Mine tab, each edited through "更新简介". */
    @Test
    public void ownerSeesAndEditsFisheryAndStore() throws IOException {
        becomeOwner("13900000004", "莲花");
        MainActivity main = mineTab();
        // The Mine tab shows each name followed by its role, for example "莲花钓场" with "渔场主".
        waitTexts(main, "莲花钓场渔场主", "莲花渔具店店主");

        click(main, R.id.layout_my_fishery);
        CommonFragmentActivity fishery = next(CommonFragmentActivity.class);
        waitTexts(fishery, "渔场详情", "莲花钓场", "莲花路8号", "wx13900000004", "13900000004", "老塘口",
                "发布放鱼信息", "管理优惠券", "查看优惠券领取情况");
        // The first child of the title's right layout is the "更新简介" entry.
        click(((ViewGroup) fishery.findViewById(R.id.layout_right)).getChildAt(0));
        UpdatFisheryActivity updateFishery = next(UpdatFisheryActivity.class);
        assertTrue(screenTexts(updateFishery).containsAll(Arrays.asList("莲花钓场", "莲花路8号", "13900000004", "老塘口")));
        // The fishery name cannot be changed; tapping it only toasts "不可更改".
        click(updateFishery, R.id.layout_name);
        assertEquals("不可更改", ShadowToast.getTextOfLatestToast());
        // Choosing a picture uploads it at once under "users/", confirmed by the "修改成功" toast.
        String avatar = pickPicture(updateFishery, R.id.layout_user_avatar);
        waitToast("修改成功");
        waitStored("users/" + avatar);
        type(updateFishery, R.id.et_intro_value, "新放青鱼两千斤");
        // The title's right button saves the intro. The server record is polled until it holds the
        // new text, then checked for the avatar key as well.
        click(updateFishery, R.id.tv_title_right);
        String url = "http://203.0.113.10:8080/51fishing/modules/anglingsite/getAnglingSiteByClientId?clientId="
                + repository().getPreferencesHelper().getUserData().getId();
        waitUntil(() -> call(repository().loadString(url)).contains("新放青鱼两千斤"));
        assertTrue(call(repository().loadString(url)).contains("users/" + avatar));
        // A fresh Mine tab reopens the fishery screen, so it must load the edited intro.
        click(mineTab(), R.id.layout_my_fishery);
        waitTexts(next(CommonFragmentActivity.class), "莲花钓场", "新放青鱼两千斤");

        click(main, R.id.layout_my_store);
        CommonFragmentActivity store = next(CommonFragmentActivity.class);
        waitTexts(store, "渔具店详情", "莲花渔具店", "莲花街9号", "shop13900000004", "竿线齐全", "发布新品信息");
        // The store screen has no coupon management, unlike the fishery screen.
        assertTrue(!screenTexts(store).contains("管理优惠券"));
        click(((ViewGroup) store.findViewById(R.id.layout_right)).getChildAt(0));
        UpdatStoreActivity updateStore = next(UpdatStoreActivity.class);
        type(updateStore, R.id.et_intro_value, "新到鱼竿");
        click(updateStore, R.id.tv_title_right);
        waitToast("修改成功");
        click(mineTab(), R.id.layout_my_store);
        waitTexts(next(CommonFragmentActivity.class), "莲花渔具店", "新到鱼竿");
    }

    /** J27: without the server, my fishery and my store offer a retry, which then loads them. */
    @Test
    public void fisheryAndStoreOfferRetryWithoutTheServer() throws IOException {
        becomeOwner("13900000005", "桃源");
        MainActivity main = mineTab();
        waitTexts(main, "桃源钓场渔场主", "桃源渔具店店主");
        int[] entries = {R.id.layout_my_fishery, R.id.layout_my_store};
        String[] names = {"桃源钓场", "桃源渔具店"};
        for (int i = 0; i < 2; i++) {
            CommonFragmentActivity screen;
            // serverOff returns the previous setting. The finally block restores it before the
            // assertions, so the retry can reach the server.
            String setting = serverOff();
            try {
                click(main, entries[i]);
                screen = next(CommonFragmentActivity.class);
                // Lets the app take the failed load before the retry text is checked.
                waitForApp();
            } finally {
                System.setProperty("fishman.server", setting);
            }
            assertTrue(screenTexts(screen).contains("加载失败，点击重试"));
            ArrayList<View> retry = new ArrayList<>();
            // The retry view is found by its text, and the first match is clicked.
            screen.getWindow().getDecorView().findViewsWithText(retry, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            click(retry.get(0));
            waitTexts(screen, names[i]);
        }
    }
}
