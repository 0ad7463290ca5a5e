/*
 * Drives publishing end to end under Robolectric. It covers the home tab's publish menu, each
 * release screen filled through its widgets, and the resulting post checked on a fresh home tab,
 * its detail screen and My posts. Most helpers share one pattern: a click starts an activity,
 * next() idles the main looper and takes the started intent, and open() asserts its class and
 * builds that activity from the intent. Pictures pass through hand-fed gallery and crop results
 * and are then read back from the object store. owner() makes a user both fishery and store owner
 * through the repository, which the put-fish and new-goods entries need.
 */
package com.valdevik.fishmannew.release;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valdevik.fishmannew.AppTest;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.LocateActivity;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.main.HomeListFragment;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.module.main.detail.DetailFishGetActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishNewActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishPutActivity;
import com.valdevik.fishmannew.module.main.detail.DetailFishSkillActivity;
import com.valdevik.fishmannew.module.main.detail.DetailSecondHandActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyFisheryActivity;
import com.valdevik.fishmannew.module.mine.apply.ApplyStoreActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.release.ReleaseBaseActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishGetActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishNewActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.fishmannew.module.release.ReleaseFishSkillActivity;
import com.valdevik.fishmannew.module.release.ReleaseSecondHandActivity;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.bean.NewsItem;
import com.valdevik.library.data.dao.MainListItemDao;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (J14-J17): the publish menu of the home tab, the release screens it opens, and the
 * posts they make in the feed, their detail screens and My posts.
 */
public class PublishTest extends AppTest {
    /**
     * The application's shadow records every activity start that next() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs tasks queued on the main looper so posted clicks, results and starts take effect
        // before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Idles first because a start may be posted rather than immediate; gives null when nothing
        // was started.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Asserts the started class before building, so a wrong screen fails here rather than with
        // a confusing cast error later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the home tab's publish button, then an entry of the menu; gives the screen it starts. */
    private Intent menu(MainActivity main, int entry) {
        // The publish button shows the menu as a dialog, and the latest dialog is taken to be that
        // menu.
        main.findViewById(R.id.home_edit_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return next();
    }

    /** The TextView under root that shows text, or null. */
    private static TextView text(View root, String text) {
        // Depth first: the root itself, then each child in order; the whole text must match
        // exactly, and the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes a small JPEG to file, as the gallery or the crop screen would. */
    private static void picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed as JPEG at quality 90, enough for a real image file; any
            // earlier file content is replaced.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Types into the release screen's last text row, then adds a gallery picture through the crop screen. */
    private void textAndPicture(ReleaseBaseActivity release, String text) throws Exception {
        RecyclerView rows = release.findViewById(R.id.addRecV);
        // Uses the last attached row of addRecV, which this helper treats as the row being typed
        // into.
        TextView row = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_enter_txt);
        row.requestFocus();
        row.setText(text);
        // The photo button must be on screen, as it would be for a user to tap it.
        assertTrue(release.findViewById(R.id.tv_choose_photos).isShown());
        File picked = new File(app.getCacheDir(), "picked.jpg");
        picture(picked);
        click(release.findViewById(R.id.tv_choose_photos));
        ShadowActivity shadow = shadowOf(release);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Hands back a file URI as if the user picked it; the screen answers by starting the crop.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop target is the screen's own choice of URI; since no crop runs, the test writes a
        // picture there itself and returns that URI.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picture(new File(output.getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Lets the screen add the picture row before the caller continues.
        idle();
    }

    /** Picks the place on LocateActivity, opened from the release screen's place field. */
    private void place(Activity release, int field, String address) {
        click(release.findViewById(field));
        LocateActivity locate = open(next(), LocateActivity.class);
        type(locate, R.id.mod_et_locate_address, address);
        click(locate.findViewById(R.id.mod_btn_locate_ensure));
        // The locate screen closes only when it accepted the address.
        assertTrue(locate.isFinishing());
    }

    /** Taps publish (or save as template) and waits for the screen to close with the server's message. */
    /** Opens the template list from this release screen; the row of the template of this title. */
    private View templateRow(Activity release, String title) {
        // The title bar's right button opens the template list.
        click(release.findViewById(R.id.tv_title_right));
        CommonFragmentActivity templates = open(next(), CommonFragmentActivity.class);
        // Templates may load after the screen opens, so this polls until the title shows.
        waitUntil(() -> text(templates.getWindow().getDecorView(), title) != null);
        // The row is taken to be the title's direct parent.
        return (View) text(templates.getWindow().getDecorView(), title).getParent();
    }

    private static void send(Activity release, int button, String message) {
        click(release.findViewById(button));
        // The screen closes once the server has answered, so the toast is read only after it is
        // finishing.
        waitUntil(release::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The object store's key of each picture row, as the post names it. */
    private static List<String> keys(ReleaseBaseActivity release) {
        List<String> keys = new ArrayList<>();
        for (NewsItem item : release.getNewsItems()) {
            // Picture rows have type 0. A content starting with "app" is already a store key, as
            // when it came from a template; otherwise it is a local path, so ".../x.jpg" becomes
            // "app/x.jpg".
            if (item.getType() == 0) {
                keys.add(item.getContent().startsWith("app") ? item.getContent() : "app/" + new File(item.getContent()).getName());
            }
        }
        return keys;
    }

    /** The bytes the object store keeps under key, read through the app's own address of it. */
    private static byte[] stored(String key) {
        // Any failure, including an upload not yet done, gives an empty array, so callers poll
        // until the length is positive.
        try (InputStream in = new URL(FishManUtils.toServer(OSSUtils.getUrlByName(key))).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * The post shows in its channel on a fresh home tab; tapping it opens its detail screen, which
     * shows the texts; My posts of the Mine tab lists it.
     */
    private void shown(String channel, String navId, String title, String picture, Class<? extends Activity> detail, String... texts) {
        // A freshly built MainActivity loads the channel again rather than reusing an earlier
        // list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(text(main.findViewById(R.id.tab_strip), channel));
        // A one-element array lets the lambda hand out the matching page.
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            // Channel pages are child fragments of the top-level fragments. The page must have the
            // wanted nav id argument and a view already showing the title.
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HomeListFragment && navId.equals(f.getArguments().getString(HomeListFragment.EXTRA_NAV_ID))
                            && f.getView() != null && text(f.getView(), title) != null) {
                        page[0] = f;
                        return true;
                    }
                }
            }
            return false;
        });
        // Checks every item cached for this nav id, not only the new post, against the expected
        // picture key.
        for (MainListItem item : new MainListItemDao(main).queryByColumn("navId", navId)) {
            assertEquals(picture, item.getSmallImg());
        }
        View row = text(page[0].getView(), title);
        // Climbs to the RecyclerView's direct child, the item view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        Activity screen = open(next(), detail);
        waitUntil(() -> screenTexts(screen).contains(title));
        for (String t : texts) {
            waitUntil(() -> screenTexts(screen).contains(t));
        }
        // The picture must reach the detail screen as well as the texts.
        assertTrue(screen.findViewById(R.id.iv_enter_img).isShown());

        // Tab index 2 is Mine, whose layout_fish_release entry opens My posts.
        main.setTabFragmentSelect(2);
        idle();
        click(main.findViewById(R.id.layout_fish_release));
        CommonFragmentActivity mine = open(next(), CommonFragmentActivity.class);
        waitUntil(() -> screenTexts(mine).contains(title));
    }

    /** Chooses item on the wheel dialog that the field opens, and confirms it. */
    private static void wheel(Activity release, int field, String item) {
        click(release.findViewById(field));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item is tapped on the wheel itself, then the dialog's positive button confirms it.
        click(text(dialog.getWindow().getDecorView(), item));
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(item, ((TextView) release.findViewById(field)).getText().toString());
    }

    /** Signs in a user who owns a fishery and a store (the server approves applications at once). */
    private static void owner(String phone) {
        signIn(phone);
        String stk = repository().getPreferencesHelper().getUserData().getToken().getStk();
        FisheryInfo fisheryInfo = new FisheryInfo();
        fisheryInfo.setName("东湖渔场");
        fisheryInfo.setPhone(phone);
        fisheryInfo.setAddress("深圳东湖路1号");
        fisheryInfo.setLatitude("22.55");
        fisheryInfo.setLongtitude("114.12");
        ApplyFishery fishery = new ApplyFishery();
        fishery.setFisheryInfo(fisheryInfo);
        fishery.setStk(stk);
        StoreInfo storeInfo = new StoreInfo();
        storeInfo.setName("老王渔具");
        storeInfo.setPhone(phone);
        storeInfo.setAddress("罗湖区渔具街8号");
        ApplyStore store = new ApplyStore();
        store.setStoreInfo(storeInfo);
        store.setStk(stk);
        // Both applications are fired together and only their count is awaited; their contents are
        // not checked.
        List<String> answers = new ArrayList<>();
        repository().applyFishery(fishery).subscribe(answers::add);
        repository().applyStore(store).subscribe(answers::add);
        waitUntil(() -> answers.size() == 2);
        // Signing in again brings the accepted roles into preferences; the fishery info is awaited
        // as the sign they arrived.
        signIn(phone);
        waitUntil(() -> repository().getPreferencesHelper().getFisheryInfo() != null);
    }

    /** Taps publish; the screen stays open with the code's message. */
    private static void refused(Activity release, String message) {
        click(release.findViewById(R.id.btn_release));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The screen staying open shows nothing was sent.
        assertFalse(release.isFinishing());
    }

    /** J14: logged out, every entry sends to login; logged in, each opens its screen or the role check. */
    @Test
    public void publishMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, each of these three entries must start login with the same toast.
        for (int entry : new int[]{R.id.layout_share_fish, R.id.layout_give_fish, R.id.layout_share_new}) {
            assertEquals(LoginActivity.class.getName(), menu(main, entry).getComponent().getClassName());
            assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        }
        signIn("13800000101");
        assertEquals(ReleaseFishGetActivity.class.getName(), menu(main, R.id.layout_share_fish).getComponent().getClassName());
        assertEquals(ReleaseSecondHandActivity.class.getName(), menu(main, R.id.layout_second_hand).getComponent().getClassName());
        assertEquals(ReleaseFishSkillActivity.class.getName(), menu(main, R.id.layout_share_skill).getComponent().getClassName());
        // Without the owner roles, put fish and new goods send the user to the matching
        // application screen, each with its own toast.
        assertEquals(ApplyFisheryActivity.class.getName(), menu(main, R.id.layout_give_fish).getComponent().getClassName());
        assertEquals("请认证渔场主后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(ApplyStoreActivity.class.getName(), menu(main, R.id.layout_share_new).getComponent().getClassName());
        assertEquals("请认证渔具店主后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * J15: a catch saved as a template with text, picture, place and fish type, then published from
     * that template; the picture lands in the object store and the post shows everywhere.
     */
    @Test
    public void fishGetFromTemplate() throws Exception {
        signIn("13800000102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseFishGetActivity draft = open(menu(main, R.id.layout_share_fish), ReleaseFishGetActivity.class);
        type(draft, R.id.et_title, "水库鲫鱼模板");
        textAndPicture(draft, "早上六点开竿");
        place(draft, R.id.tv_location_value, "深圳水库");
        type(draft, R.id.et_fish_type, "鲫鱼");
        type(draft, R.id.et_bait, "蚯蚓");
        // Saving a template uploads its picture, so its key can then be awaited in the object
        // store.
        send(draft, R.id.btn_save_template, "模板保存成功");
        String key = keys(draft).get(0);
        waitUntil(() -> stored(key).length > 0);

        ReleaseFishGetActivity release = open(menu(main, R.id.layout_share_fish), ReleaseFishGetActivity.class);
        View row = templateRow(release, "水库鲫鱼模板");
        String saved = ((TextView) row.findViewById(R.id.mod_tv_template_time)).getText().toString();
        // The template's saved time is shown as a full date and time, yyyy-MM-dd HH:mm:ss in
        // shape.
        assertTrue(saved, saved.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        click(row);
        idle();
        assertEquals("深圳水库", ((TextView) release.findViewById(R.id.tv_location_value)).getText().toString());
        assertEquals("蚯蚓", ((TextView) release.findViewById(R.id.et_bait)).getText().toString());
        // The template's picture rows hold store keys, so the published post reuses the uploaded
        // picture rather than a new file.
        assertEquals(keys(draft), keys(release));
        type(release, R.id.et_title, "水库鲫鱼");
        send(release, R.id.btn_release, "发布成功");

        // 渔获 is the channel with nav id "4"; the texts are what the detail must show from this
        // post's fields.
        shown("渔获", "4", "水库鲫鱼", key, DetailFishGetActivity.class, "早上六点开竿", "深圳水库", "鲫鱼", "蚯蚓");
    }

    /** J16: second hand (deal type, contact, place) and skill (type on the wheel), each with text and picture. */
    @Test
    public void secondHandAndSkill() throws Exception {
        signIn("13800000103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseSecondHandActivity second = open(menu(main, R.id.layout_second_hand), ReleaseSecondHandActivity.class);
        type(second, R.id.et_title, "九成新台钓竿");
        textAndPicture(second, "碳素竿5.4米");
        type(second, R.id.et_contact_value, "王先生");
        type(second, R.id.et_phone_value, "13912345678");
        wheel(second, R.id.tv_deal_type_value, "线上交易");
        place(second, R.id.tv_deal_address_value, "罗湖渔具市场");
        send(second, R.id.btn_release, "发布成功");
        // The second-hand post lands in channel "7" and shows each of its fields on its detail
        // screen.
        shown("二手", "7", "九成新台钓竿", keys(second).get(0), DetailSecondHandActivity.class,
                "碳素竿5.4米", "王先生", "13912345678", "线上交易", "罗湖渔具市场");

        ReleaseFishSkillActivity skill = open(menu(main, R.id.layout_share_skill), ReleaseFishSkillActivity.class);
        type(skill, R.id.et_title, "商品饵开饵比例");
        textAndPicture(skill, "粉水比一比一");
        wheel(skill, R.id.tv_type_value, "饵料制作");
        type(skill, R.id.et_wechat_value, "diaoyu88");
        send(skill, R.id.btn_release, "发布成功");
        // The skill post lands in channel "8"; 原创 is expected on its detail though no field here
        // sets it.
        shown("钓技", "8", "商品饵开饵比例", keys(skill).get(0), DetailFishSkillActivity.class,
                "粉水比一比一", "饵料制作", "diaoyu88", "原创");
    }

    /** J16: a fishery owner's put fish with fish types and a coupon; a store owner's new goods. */
    @Test
    public void putFishWithCouponAndNewGoods() throws Exception {
        owner("13800000104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseFishPutActivity put = open(menu(main, R.id.layout_give_fish), ReleaseFishPutActivity.class);
        // The put-fish screen fills in the owner's fishery name from the accepted application.
        assertEquals("东湖渔场", ((TextView) put.findViewById(R.id.tv_fish_address_value)).getText().toString());
        type(put, R.id.et_title, "周六放草鱼");
        textAndPicture(put, "早八点开钓");
        click(put.findViewById(R.id.tv_fish_type_value));
        CommonFragmentActivity types = open(next(), CommonFragmentActivity.class);
        for (String fish : new String[]{"草鱼", "鲤鱼"}) {
            // Fish types are ticked by tapping their rows; the field then lists them comma-joined
            // in tick order.
            click((View) text(types.getWindow().getDecorView(), fish).getParent());
        }
        click(text(types.getWindow().getDecorView(), "确定"));
        assertTrue(types.isFinishing());
        assertEquals("草鱼,鲤鱼", ((TextView) put.findViewById(R.id.tv_fish_type_value)).getText().toString());
        type(put, R.id.et_average_size_value, "3");
        type(put, R.id.et_total_num_value, "500");
        click(put.findViewById(R.id.btn_add_coupon));
        android.app.Dialog coupon = ShadowDialog.getLatestDialog();
        ((TextView) coupon.findViewById(R.id.et_discount_value)).setText("20");
        NumberPicker year = coupon.findViewById(R.id.year);
        // Moving the expiry a year ahead keeps the coupon valid whatever today's date is.
        year.setValue(year.getValue() + 1);
        click(coupon.findViewById(R.id.tv_coupon_sure));
        // The coupon button now sums up the discount and expiry in place of its label.
        assertTrue(((TextView) put.findViewById(R.id.btn_add_coupon)).getText().toString().startsWith("抵扣20元有效期至"));
        send(put, R.id.btn_release, "发布成功");
        shown("放鱼", "3", "周六放草鱼", keys(put).get(0), DetailFishPutActivity.class,
                "早八点开钓", "草鱼,鲤鱼", "3斤", "500斤", "20元");

        ReleaseFishNewActivity goods = open(menu(main, R.id.layout_share_new), ReleaseFishNewActivity.class);
        type(goods, R.id.et_title, "新款碳素竿到店");
        type(goods, R.id.et_new_value, "超轻28调");
        textAndPicture(goods, "到店九折");
        send(goods, R.id.btn_release, "发布成功");
        // New goods land in channel "9".
        shown("新品", "9", "新款碳素竿到店", keys(goods).get(0), DetailFishNewActivity.class, "超轻28调", "到店九折");
    }

    /** A release screen that was opened and closed, as the system destroys it once it is gone. */
    private <T extends Activity> T closed(Class<T> type) {
        // Opens a release screen and closes it by its back button, then lets destroyFinished
        // destroy it; the object is kept so its views can be read afterwards.
        T release = screen(type, new Intent(app, type));
        click(release, R.id.iv_title_left);
        destroyFinished();
        return release;
    }

    /** J15-J16: places, fish types and templates chosen later reach the open screen, not the closed ones. */
    @Test
    public void closedScreensLetGo() {
        // Three screens are closed first, so each later choice of place, template or fish type has
        // a dead screen of the same kind it could reach.
        owner("13800000106");
        ReleaseFishGetActivity closedGet = closed(ReleaseFishGetActivity.class);
        ReleaseSecondHandActivity closedSecond = closed(ReleaseSecondHandActivity.class);
        ReleaseFishPutActivity closedPut = closed(ReleaseFishPutActivity.class);

        ReleaseFishGetActivity draft = open(new Intent(app, ReleaseFishGetActivity.class), ReleaseFishGetActivity.class);
        type(draft, R.id.et_title, "钓点模板");
        place(draft, R.id.tv_location_value, "深圳水库");
        send(draft, R.id.btn_save_template, "模板保存成功");
        ReleaseFishGetActivity get = open(new Intent(app, ReleaseFishGetActivity.class), ReleaseFishGetActivity.class);
        click(templateRow(get, "钓点模板"));
        assertEquals("钓点模板", ((TextView) get.findViewById(R.id.et_title)).getText().toString());

        ReleaseSecondHandActivity second = open(new Intent(app, ReleaseSecondHandActivity.class), ReleaseSecondHandActivity.class);
        place(second, R.id.tv_deal_address_value, "罗湖渔具市场");
        ReleaseFishPutActivity put = open(new Intent(app, ReleaseFishPutActivity.class), ReleaseFishPutActivity.class);
        click(put, R.id.tv_fish_type_value);
        CommonFragmentActivity types = open(next(), CommonFragmentActivity.class);
        click((View) text(types.getWindow().getDecorView(), "草鱼").getParent());
        click(text(types.getWindow().getDecorView(), "确定"));
        assertEquals("草鱼", ((TextView) put.findViewById(R.id.tv_fish_type_value)).getText().toString());

        // The closed screens' fields must stay empty, showing that each later result went only to
        // the open screen.
        assertEquals("", ((TextView) closedGet.findViewById(R.id.et_title)).getText().toString());
        assertEquals("", ((TextView) closedGet.findViewById(R.id.tv_location_value)).getText().toString());
        assertEquals("", ((TextView) closedSecond.findViewById(R.id.tv_deal_address_value)).getText().toString());
        assertEquals("", ((TextView) closedPut.findViewById(R.id.tv_fish_type_value)).getText().toString());
    }

    /**
     * J16: fish types ticked before and after scrolling the chooser are the ones it shows and
     * returns; a put fish template brings back the put time as it was picked.
     */
    @Test
    public void putFishTypesAndTemplateTimes() {
        owner("13800000107");
        ReleaseFishPutActivity draft = open(new Intent(app, ReleaseFishPutActivity.class), ReleaseFishPutActivity.class);
        type(draft, R.id.et_title, "放鱼模板");
        type(draft, R.id.et_average_size_value, "2");
        type(draft, R.id.et_total_num_value, "300");
        click(draft, R.id.tv_fish_put_time_value);
        // Confirming the time dialog as it opens takes its preset time.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String putTime = ((TextView) draft.findViewById(R.id.tv_fish_put_time_value)).getText().toString();
        assertTrue(putTime, putTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        click(draft, R.id.tv_fish_type_value);
        CommonFragmentActivity types = open(next(), CommonFragmentActivity.class);
        RecyclerView rows = types.findViewById(R.id.recycleView);
        List<String> ticked = new ArrayList<>();
        // Ticks each attached row and notes its fish name in tick order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            click(rows.getChildAt(i));
            ticked.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_fish_type)).getText().toString());
        }
        // Scrolling far down makes the list reuse row views for other fish, so each mark must
        // follow the fish and not the recycled view.
        rows.scrollBy(0, 10000);
        idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String fish = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_fish_type)).getText().toString();
            assertEquals(fish, ticked.contains(fish), rows.getChildAt(i).findViewById(R.id.iv_checked_fish_type).isShown());
        }
        // 其他鱼 is tapped after the scroll, so it is appended last, matching the order the field
        // lists.
        click((View) text(rows, "其他鱼").getParent());
        ticked.add("其他鱼");
        click(text(types.getWindow().getDecorView(), "确定"));
        // The field must list every ticked fish, comma-joined in the order they were ticked.
        assertEquals(String.join(",", ticked), ((TextView) draft.findViewById(R.id.tv_fish_type_value)).getText().toString());
        send(draft, R.id.btn_save_template, "模板保存成功");

        ReleaseFishPutActivity put = open(new Intent(app, ReleaseFishPutActivity.class), ReleaseFishPutActivity.class);
        click(templateRow(put, "放鱼模板"));
        // The template brings back the put time exactly as picked, and leaves the start time
        // empty.
        assertEquals(putTime, ((TextView) put.findViewById(R.id.tv_fish_put_time_value)).getText().toString());
        assertEquals("", ((TextView) put.findViewById(R.id.tv_fish_start_time_value)).getText().toString());
    }

    /** J17: empty required fields get the code's message and post nothing. */
    @Test
    public void emptyFieldsRefused() {
        owner("13800000105");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseFishGetActivity get = open(menu(main, R.id.layout_share_fish), ReleaseFishGetActivity.class);
        // The messages come in the order the checks run: title first, then the address.
        refused(get, "请填写标题内容");
        type(get, R.id.et_title, "没有钓点");
        refused(get, "请选择地址");
        click(get.findViewById(R.id.tv_location_value));
        LocateActivity locate = open(next(), LocateActivity.class);
        // Confirming the locate screen with no address is refused, and it stays open.
        click(locate.findViewById(R.id.mod_btn_locate_ensure));
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        assertFalse(locate.isFinishing());

        ReleaseFishPutActivity put = open(menu(main, R.id.layout_give_fish), ReleaseFishPutActivity.class);
        type(put, R.id.et_title, "放鱼");
        // Put fish checks the average size first, then the total amount.
        refused(put, "请填写平均个体");
        type(put, R.id.et_average_size_value, "2");
        refused(put, "请填写放鱼总量");
        click(put.findViewById(R.id.btn_add_coupon));
        // The coupon dialog refuses an empty discount.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_sure));
        assertEquals("折扣额不能为空", ShadowToast.getTextOfLatestToast());
        click(put.findViewById(R.id.tv_fish_type_value));
        CommonFragmentActivity types = open(next(), CommonFragmentActivity.class);
        // Confirming the chooser with no fish ticked is refused, and it stays open.
        click(text(types.getWindow().getDecorView(), "确定"));
        assertEquals("请选择鱼种", ShadowToast.getTextOfLatestToast());
        assertFalse(types.isFinishing());

        ReleaseFishNewActivity goods = open(menu(main, R.id.layout_share_new), ReleaseFishNewActivity.class);
        type(goods, R.id.et_title, "新品");
        refused(goods, "请填写新品介绍信息");

        // Asks the server for this user's own posts; the empty response list shows that none of
        // the refused screens posted anything.
        List<String> mine = new ArrayList<>();
        repository().getMyRelease(1, String.valueOf(repository().getPreferencesHelper().getUserData().getId()), 10)
                .subscribe(mine::add);
        waitUntil(() -> !mine.isEmpty());
        assertTrue(mine.get(0), mine.get(0).contains("\"response\":[]"));
    }
}
