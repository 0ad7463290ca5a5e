/*
 * Runs a post editor: a title field, a header view supplied by the subclass, and a vertical list
 * of text and image rows kept in mNewsItems and shown by ReleaseMultiLayoutAdapter. Images come
 * from EasyImage (camera or gallery), go through UCrop and return to onActivityResult, which adds
 * an image row; every change to the rows goes through processItemsThenRefresh. Publishing or
 * saving as a template calls uploadDataToServer: it checks the title, reads the typed text back
 * from the list, starts the OSS upload of local images, builds a ContentList and a
 * FishingDataList, lets the subclass finish it, and posts it through the data repository. A
 * template picked on the template screen comes back as an RxBus JumpToRelease event, which
 * replaces the title, location and rows before calling the subclass hook.
 */
package com.valdevik.fishmannew.module.release;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.Content;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.NewsContentBase;
import com.valdevik.fishmannew.data.ReleaseResponse;
import com.valdevik.fishmannew.module.CommonFragmentActivity;
import com.valdevik.fishmannew.module.template.UseTemplateFragment;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.NewsItem;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Subscription;
import rx.functions.Action1;

/* The layout of releasing module, when ready to release anything, invoke this ready to do before releasing activity. */
public abstract class ReleaseBaseActivity extends DaggerActivity {

    /**
     * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult handles only
     * REQUEST_PERMISSION_CAMERA.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;

    @BindView(R.id.iv_title_left) ImageView ivTitleLeft;

    @BindView(R.id.tv_title_center) TextView tvTitleCenter;

    @BindView(R.id.top_content_layout) FrameLayout frameLayout;

    @BindView(R.id.titleLayout) RelativeLayout titleLayout;

    @BindView(R.id.et_title) EditText etTitle;

    /**
     * uploadPicsToOSS reads the text of row i from child i of this list, so the list's children
     * are expected to follow mNewsItems order.
     */
    @BindView(R.id.addRecV) RecyclerView addRecV;
    /**
     * The keyboard listener and the text-row focus listener switch these two bars: the bottom bar
     * is hidden while the keyboard is up, and the choose layout is shown while a text row is being
     * edited.
     */
    @BindView(R.id.prj_release_bottom_bar) RelativeLayout prjReleaseBottomBar;
    @BindView(R.id.prj_release_choose_layout) LinearLayout prjReleaseChooseLayout;

    @BindView(R.id.btn_release) Button btnRelease;
    @BindView(R.id.btn_save_template) Button btnSaveTemplate;

    /**
     * Holds its own copy of the rows; processItemsThenRefresh clears it and reloads it from
     * mNewsItems after every change.
     */
    private ReleaseMultiLayoutAdapter releaseMultiLayoutAdapter;

    /**
     * Row types stored in NewsItem.getType(); each adapter delegate picks its rows by these
     * values, and content flag "1" maps to the text type when a template is loaded.
     */
    protected static final int TYPE_IMG_LAYOUT = 0x00;
    protected static final int TYPE_TXT_LAYOUT = 0x01;
    private static final int PARSE_BARCODE_SUC = 200;
    private static final int PARSE_BARCODE_FAIL = 300;
    private static final int PARSE_LINK_SUC = 400;
    /**
     * Request code used when ImageGridActivity is started from the popup.
     */
    private static final int IMAGE_PICKER = 100;
    /**
     * Request code handed to ImageProcessUtils.startUCrop; onActivityResult matches it to receive
     * the cropped file.
     */
    private static final int UPLOAD_PIC = 0x08;

    private boolean isKeyBoardShow;
    /**
     * Filled from a loaded template; subclasses can read them when building the request.
     */
    protected String latitude; //纬度
    protected String longitude; //经度;
    private TextView tvChooseTxt; // the popup layout has no text entry, so this stays null
    private TextView tvChoosePhotos;
    private TextView tvChooseTakePic;
    /**
     * Replaced each time either popup method runs, so only the most recent popup is referenced
     * here.
     */
    private PopupWindow popupWindow;
    /**
     * Reset to 0 in both the success and the error path of doUploadNow.
     */
    private int handleFailCount;

    /**
     * Ordered model of the editor rows; after each refresh, adapter position i is mNewsItems index
     * i.
     */
    List<NewsItem> mNewsItems = new ArrayList<>();

    public List<NewsItem> getNewsItems() {
        return mNewsItems;
    }

    /**
     * Only swaps the list reference; the adapter keeps its rows until processItemsThenRefresh
     * runs.
     */
    public void setNewsItems(List<NewsItem> mNewsItems) {
        this.mNewsItems = mNewsItems;
    }

    public void addItem(NewsItem item) {
        mNewsItems.add(item);
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public void deleteItemAtIndex(int index) {
        mNewsItems.remove(index);
    }

    public void clearItems() {
        mNewsItems.clear();
    }

    public int getItemsSize() {
        // A null or empty list gives 0; otherwise the list size.
        return mNewsItems == null || mNewsItems.isEmpty() || mNewsItems.size() == 0 ? 0 : mNewsItems.size();
    }

    /**
     * Counts rows of type TYPE_IMG_LAYOUT.
     */
    public int getImgItemsSize() {
        // A null list gives 0; for rows [text, image, text, image] the loop counts 2.
        int sum = 0;
        if (mNewsItems == null || mNewsItems.isEmpty() || mNewsItems.size() == 0) {
            sum = 0;
        } else {
            for (int i = 0; i < mNewsItems.size(); i++) {
                if (mNewsItems.get(i).getType() == TYPE_IMG_LAYOUT) {
                    sum++;
                }
            }
        }

        return sum;
    }

    /**
     * Holds the flag of the latest uploadDataToServer call, which is then copied into the request.
     */
    private String TEMPLATE_FLAG = "1";
    private String TEMPLATE_FLAG_RELEASE = "1"; //发布
    private String TEMPLATE_FLAG_SAVE_MODULE = "2"; //保存为模板

    private int CREATE_FLAG = 1;

    /**
     * Shared Gson, used here to log the finished request as JSON.
     */
    protected Gson gson = new GsonBuilder().create();
    /**
     * The request most recently built by uploadDataToServer.
     */
    private FishingDataList fishingDataList;

    // for initializing releasing layout.
    @Override
    protected int getContentViewID() {
        // The layout holds the views bound above: title bar, header frame, title field, row list,
        // bottom bar and choose layout.
        return R.layout.dy_base_release_activity;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The subclass's title text and header view go in before the list is set up; the header
        // view is added to the frame once per call.
        tvTitleCenter.setText(getLayoutTitle());
        frameLayout.addView(getTopLayoutView());

        releaseMultiLayoutAdapter = new ReleaseMultiLayoutAdapter(mContext);
        // Vertical divider of 20 between rows, in the gray background colour.
        addRecV.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, R.color.gz_background_gray));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        addRecV.setLayoutManager(layoutManager);
        // The list is given a fixed size and no nested scrolling of its own.
        addRecV.setHasFixedSize(true);
        addRecV.setNestedScrollingEnabled(false);
        addRecV.setAdapter(releaseMultiLayoutAdapter);
        // Starts the editor with one empty text row; since the last row is then text,
        // processItemsThenRefresh adds no extra row.
        addTxtLayout();

        // Keyboard show hides the bottom bar; the title bar gives way to the choose layout only
        // when the focused view is a row's text field. Keyboard hide restores all three.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
                prjReleaseBottomBar.setVisibility(View.GONE);
                if (getCurrentFocus().getId() == R.id.tv_enter_txt) {
                    titleLayout.setVisibility(View.GONE);
                    prjReleaseChooseLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
                titleLayout.setVisibility(View.VISIBLE);
                prjReleaseBottomBar.setVisibility(View.VISIBLE);
                prjReleaseChooseLayout.setVisibility(View.GONE);
            }
        });

        // The template subscription goes into mSubscriptions along with the upload subscriptions.
        mSubscriptions.add(RxBus.getDefault().toObserverable(UseTemplateFragment.JumpToRelease.class)
                .subscribe(new Action1<UseTemplateFragment.JumpToRelease>() {
                    @Override
                    public void call(UseTemplateFragment.JumpToRelease data) {
                        // The event carries the whole template list as HttpResult JSON plus the
                        // chosen index; the template at that index is taken from the parsed
                        // response list.
                        String dataStr = data.getJson();
                        int position = data.getPosition();
                        Gson gson = new GsonBuilder().create();
                        HttpResult<List<NewsContentBase>> result = gson.fromJson(dataStr, new TypeToken<HttpResult<List<NewsContentBase>>>() {}.getType());
                        NewsContentBase newsContentBase = result.response.get(position);

                        // Title and location are applied before the rows, so processPostData sees
                        // all three.
                        setDataTitle(newsContentBase.getTitle());

                        latitude = newsContentBase.getLatitude();
                        longitude = newsContentBase.getLongitude();

                        // The template's content is itself a JSON ContentList string; an empty
                        // string skips parsing and leaves the current rows in place.
                        if (!newsContentBase.getContent().isEmpty()) {
                            ContentList contentList = gson.fromJson(newsContentBase.getContent(), ContentList.class);

                            addContentListToRec(contentList);
                        }

                        // Called last, after title, location and rows are applied, so the subclass
                        // can restore its own fields from the same event.
                        processPostData(data);
                    }
                }));
    }

    private void addContentListToRec(ContentList contentList) {
        // Clears the current rows first, so a template replaces the editor content rather than
        // appending to it.
        clearItems();
        if (contentList != null) {
            for (Content content : contentList.getList()) {
                NewsItem newsItem = new NewsItem();
                // Flag "1" becomes a text row and every other flag an image row; an image row's
                // content is then an OSS key such as "app/x.jpg", which ImageLayoutDelegate loads
                // from OSS.
                if (content.getFlag().equals("1")) {
                    newsItem.setType(TYPE_TXT_LAYOUT);
                } else {
                    newsItem.setType(TYPE_IMG_LAYOUT);
                }
                newsItem.setContent(content.getContent());
                addItem(newsItem);
            }

            // One refresh after all rows are added, which also appends an empty text row if the
            // template ends with an image.
            processItemsThenRefresh();
        }
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result passes through EasyImage first; only its own picker results reach these
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data);

        // after picking a picture it jump here, then handle it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                //Handle the image(imageFile)
                // after picking a picture, need to hand with it.
                ImageProcessUtils.startUCrop(ReleaseBaseActivity.this, imageFile, UPLOAD_PIC, 1, 1, false);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                // A camera pick that is cancelled may leave a file behind; EasyImage returns it so
                // it can be deleted.
                if(imageSource == EasyImage.ImageSource.CAMERA){
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ReleaseBaseActivity.this);
                    if(photoFile != null) photoFile.delete();
                }
            }
        });

        // the cropped picture comes back here.
        if (resultCode == RESULT_OK && requestCode == UPLOAD_PIC) {
            // UCrop returns a Uri; it is turned into a File through java.net.URI, and new
            // File(URI) accepts only a hierarchical file: URI.
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());

            try {
                final File file = new File(new URI(UCrop.getOutput(data).toString()));
                // Adds an image row with the crop output's path; a trailing empty text row follows
                // it after the refresh.
                addImageLayout(file);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks only the result code, not the request code.
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }
    }

    /**
     * Ids of views in the activity layout; ButterKnife routes their clicks here.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_title_right,
            R.id.btn_release, R.id.btn_save_template,
            R.id.tv_agreement, R.id.tv_choose_take_pic,
            R.id.tv_choose_photos, R.id.tv_close_softboard
    })
    public void onClick(View view) {

        switch (view.getId()) {
            // Opens the template list for this screen's nav id; a chosen template returns through
            // the RxBus JumpToRelease subscription set up in initViewsAndEvents.
            case R.id.tv_title_right: {// 1. load my template.

                Bundle bundle = new Bundle();
                bundle.putSerializable(UseTemplateFragment.EXTRA_NAV_ID, getNavId());
                CommonFragmentActivity.showFragment(mContext, UseTemplateFragment.class, "我的模板", bundle);
                break;
            }
            case R.id.iv_title_left: { // 2. jump back to previous activity.
                finish();
                break;
            }
            // Flag "1" publishes the post.
            case R.id.btn_release: { // 3. release it to server.
                uploadDataToServer(TEMPLATE_FLAG_RELEASE);
                break;
            }
            // Flag "2" saves the same content as a template.
            case R.id.btn_save_template: { // 4. save current layout as template.
                uploadDataToServer(TEMPLATE_FLAG_SAVE_MODULE);
                break;
            }
            case R.id.tv_choose_take_pic: { // 5. jump to camera activity.
                // Without camera permission the request is made and the camera opens later in
                // onRequestPermissionsResult once it is granted.
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    EasyImage.openCamera(this, 0);
                }
                break;
            }
            case R.id.tv_choose_photos: { // 6. jump to picture list activity.
                // No permission check here; the gallery result comes back through EasyImage in
                // onActivityResult.
                EasyImage.openGallery(this, 0);

                break;
            }
            case R.id.tv_close_softboard: { // 7. close softboard.
                closeKeyBoard();
                break;
            }
            case R.id.tv_agreement:
                // Opens the agreement page in NewsDetailActivity, which receives it through the
                // "key_url" extra.
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "  http://203.0.113.10:8080/app/resources/instruction/1/1.html");
                mContext.startActivity(intent);
                break;
        }
    }

    private void closeKeyBoard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus;
        // a null manager does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // Update related infos to oss.
    private List<NewsItem> uploadPicsToOSS(List<NewsItem> allNewsItems) {
        // Changes the given items in place and returns the same list. Text rows take their current
        // text from the EditText of child i; image rows get a url. Local image paths are collected
        // for upload.
        List<String> picStrs = new ArrayList<>();
        for (int i = 0; i < allNewsItems.size(); i++) {
            NewsItem newsItem = allNewsItems.get(i);

            if (newsItem.getType() == TYPE_TXT_LAYOUT) {
                EditText etTxt = addRecV.getChildAt(i).findViewById(R.id.tv_enter_txt);
                String txt = etTxt.getText().toString();
                newsItem.setContent(txt);
            } else if (newsItem.getType() == TYPE_IMG_LAYOUT) {
                String pathContent = newsItem.getContent();

                // Content starting with one of these prefixes is treated as an existing OSS key,
                // e.g. a row restored from a template, and is used as the url unchanged.
                if (pathContent.startsWith("app") || pathContent.startsWith("news") || pathContent.startsWith("users") || pathContent.startsWith("others")) {
                    //已经上传到了OSS
                    newsItem.setUrl(pathContent);
                } else {
                    //还没有上传到OSS，等待上传
                    picStrs.add(newsItem.getContent());

                    // A local path such as "/sdcard/DCIM/a.jpg" is queued and its url is built
                    // from the file name "a.jpg" under "app".
                    String fileName = new File(newsItem.getContent()).getName();
                    String iconUrl = OSSUtils.getUrlByName("app", fileName);
                    newsItem.setUrl(iconUrl);
                }
            }
        }

        // Called with every queued local path, including an empty list when nothing is local;
        // generateContentData uses the returned items right away to build the request.
        OSSUtils.uploadFiles(this, picStrs, "app");

        return allNewsItems;
    }

    /**
     * templateFlag is "1" to publish or "2" to save the layout as a template; it is stored as
     * the request's templateFlag.
     */
    protected void uploadDataToServer(String templateFlag) {
        // Stored before validation, so the flag changes even when the title check fails.
        this.TEMPLATE_FLAG = templateFlag;

        if (nullValidation()) {
            // Runs before the fields below because getSmallImage counts only image rows whose url
            // was set by uploadPicsToOSS inside this call.
            ContentList contentData = generateContentData();

            fishingDataList = new FishingDataList();
            fishingDataList.templateFlag = TEMPLATE_FLAG;
            fishingDataList.title = getDataTitle();
            fishingDataList.cityId = getCityId();
            fishingDataList.cityName = getCityName();
            fishingDataList.navId = getNavId();
            fishingDataList.clientId = getClientId();
            fishingDataList.smallImage = getSmallImage();

            // The subclass may change the request or return a new one; a null result means no
            // request is sent.
            fishingDataList = encapsulateContent(fishingDataList, contentData);
            LogUtil.i("---->PutObject server content String 2 is  " + gson.toJson(fishingDataList));

            if (fishingDataList != null) {
                doUploadNow(fishingDataList);
            }
        }
    }

    /**
     * Checks only that the title is non-empty and shows a toast if not; subclasses can override it
     * to add checks.
     */
    protected boolean nullValidation() {
        boolean result = true;
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            showToast("请填写标题内容");
            result = false;
        }

        return result;
    }

    private void doUploadNow(FishingDataList fishingData) {

        // The repository returns the raw response string; doOnNext logs it, and onNext parses it
        // as HttpResult<ReleaseResponse>.
        Subscription subscription = getDataRepository()
                .releaseFishingData(fishingData)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->release fish " + s);
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        handleFailCount = 0;

                        Gson gson = new GsonBuilder().create();
                        HttpResult<ReleaseResponse> result = gson.fromJson(s, new TypeToken<HttpResult<ReleaseResponse>>() {}.getType());
                        // Code "1" counts as success; any other code shows the server's message.
                        if (result.code.equals("1")) {
                            onReleaseSuccess(result);
                        } else {
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpSubscriber still handles the error before the failure toast.
                        handleFailCount = 0;
                        super.onError(e);
                        showToast("发布失败");
                    }
                });

        // Stored in mSubscriptions with the template subscription.
        mSubscriptions.add(subscription);
    }

    /**
     * Default success handling closes the editor, then shows the server message; subclasses can
     * override it.
     */
    protected void onReleaseSuccess(HttpResult<ReleaseResponse> result) {
        finish();
        showToast(result.message);
    }

    // rel bottom 添加文字.
    public void addTxtLayout() {
        // Adds an empty text row at the end.
        addTxtLayout("");
    }

    /**
     * The last row is then text, so the refresh adds nothing more: [image] becomes [image, text].
     */
    public void addTxtLayout(String txt) {
        NewsItem newsItem = new NewsItem();
        newsItem.setType(TYPE_TXT_LAYOUT);
        newsItem.setContent(txt);

        addItem(newsItem);
        processItemsThenRefresh();
    }

    // add image first time.
    public void addImageLayout(File file) {
        // Stores file.getPath(); the refresh then adds a trailing text row, so [text] becomes
        // [text, image, text].
        NewsItem newsItem = new NewsItem();
        newsItem.setType(TYPE_IMG_LAYOUT);
        newsItem.setContent(file.getPath());

        addItem(newsItem);
        processItemsThenRefresh();
    }

    /**
     * The path may be local or an OSS key; ImageLayoutDelegate chooses the loader from its prefix.
     */
    public void addImageLayout(String path) {
        NewsItem newsItem = new NewsItem();
        newsItem.setType(TYPE_IMG_LAYOUT);
        newsItem.setContent(path);

        addItem(newsItem);
        processItemsThenRefresh();
    }

    /**
     * Adds all images first and refreshes once, so images picked together sit next to each other:
     * [text] plus two images gives [text, image, image, text].
     */
    public void addImageLayoutList(List<ImageItem> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            ImageItem imageItem = pathList.get(i);

            NewsItem newsItem = new NewsItem();
            newsItem.setType(TYPE_IMG_LAYOUT);
            newsItem.setContent(imageItem.path);

            addItem(newsItem);
        }
        processItemsThenRefresh();
    }

    // 1. process items at first.
    // 2. release items to adapter, then refresh recycleview.
    private void processItemsThenRefresh() {
        // 1. process items first.
        if (getItemsSize() == 0 || getNewsItems().get(getItemsSize() - 1).getType() == TYPE_IMG_LAYOUT) {
            // Keeps the list non-empty and ending in a text row: an empty list becomes [text], and
            // a list ending in an image gets an empty text row appended.
            NewsItem newsItem = new NewsItem();
            newsItem.setType(TYPE_TXT_LAYOUT);
            newsItem.setContent("");
            addItem(newsItem);
        }

        // 2. release items.
        releaseMultiLayoutAdapter.clearData();
        // The adapter is cleared and refilled from mNewsItems, then every row is rebound, so the
        // positions the delegates capture match list indexes again.
        releaseMultiLayoutAdapter.addDataAll(getNewsItems());

        // 3. refresh recycleview.
        releaseMultiLayoutAdapter.notifyDataSetChanged();
    }

    private ContentList generateContentData() {
        // Runs the OSS step first, so text rows carry their latest typed text and image rows have
        // urls before conversion.
        List<NewsItem> newNewsItemList = uploadPicsToOSS(getNewsItems());

        ContentList contentList = null;
        // An empty row list gives null, and encapsulateContent then receives null.
        if (newNewsItemList != null && newNewsItemList.size() !=0) {
            contentList = new ContentList();
            for (int i = 0; i < newNewsItemList.size(); i++) {
                NewsItem newsItem = newNewsItemList.get(i);
                Content content = new Content();
                // Text rows get flag "1"; image rows get flag "2".
                if (newsItem.getType() == TYPE_TXT_LAYOUT) {
                    content.setFlag("1");
                    content.setContent(newsItem.getContent());
                }

                if (newsItem.getType() == TYPE_IMG_LAYOUT) {
                    content.setFlag("2");
                    // Existing OSS keys are kept; a local path like "/sdcard/DCIM/a.jpg" becomes
                    // "app/a.jpg".
                    if (newsItem.getContent().startsWith("app")
                            || newsItem.getContent().startsWith("news")
                            || newsItem.getContent().startsWith("users")
                            || newsItem.getContent().startsWith("others")) {
                        content.setContent(newsItem.getContent());
                    } else {
                        content.setContent("app/" + new File(newsItem.getContent()).getName());
                    }
                }

                // Rows with empty content are dropped, such as the trailing empty text row: [text
                // "hi", image, text ""] yields two entries.
                if (!StringUtils.isEmpty(content.getContent())) {
                    contentList.addItem(content);
                }
            }
        }

        return contentList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled: a grant opens the camera and a denial or empty
        // result shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EasyImage.openCamera(this, 0);
            }  else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    /**
     * Inner class, so its delegates read the outer row-type constants and change the outer row
     * list and views.
     */
    public class ReleaseMultiLayoutAdapter extends MultiItemTypeAdapter<NewsItem> {

        public ReleaseMultiLayoutAdapter(Context context) {
            super(context);

            // Each row is drawn by whichever delegate's isForViewType matches its type.
            addItemViewDelegate(new TitleLayoutDelegate());
            addItemViewDelegate(new ImageLayoutDelegate());
        }

        /**
         * Removes the model row, then refreshes; removing the last text row after an image adds a
         * new empty one, so [text, image, text] minus index 2 ends as [text, image, text] again.
         */
        private void deleteThenUpdate(int position) {
            deleteItemAtIndex(position);
            processItemsThenRefresh();
        }

        // delegate of title.
        public class TitleLayoutDelegate implements ItemViewDelegate<NewsItem> {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.prj_release_layout_txt;
            }

            @Override
            public boolean isForViewType(NewsItem item, int position) {
                return item.getType() == TYPE_TXT_LAYOUT;
            }

            @Override
            public void convert(ViewHolder holder, final NewsItem item, final int position) {
                // Shows the stored content; typed text reaches the model only through the focus
                // listener below or uploadPicsToOSS.
                final EditText editText = holder.getView(R.id.tv_enter_txt);
                editText.setText(item.getContent());

                // Uses the position captured at bind time; every change rebinds all rows, which
                // keeps it in step with the list.
                holder.getView(R.id.iv_delete_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteThenUpdate(position);
                    }
                });

                // process softboard display related things.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Saves the trimmed text on both focus gain and loss, so leaving a field
                        // stores its text before a later refresh rebinds the row.
                        String content = editText.getText().toString().trim();
                        item.setContent(content); //save current content.
                        if (hasFocus) {
                            titleLayout.setVisibility(View.GONE);
                            prjReleaseChooseLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleLayout.setVisibility(View.VISIBLE);
                            prjReleaseChooseLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        // delegate of image
        public class ImageLayoutDelegate implements ItemViewDelegate<NewsItem> {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.prj_release_layout_img;
            }

            @Override
            public boolean isForViewType(NewsItem item, int position) {
                return item.getType() == TYPE_IMG_LAYOUT;
            }

            @Override
            public void convert(ViewHolder holder, NewsItem item, final int position) {
                // step 1; image
                String pathContent = item.getContent();
                // Image view of the row; its height is set below before loading.
                ImageView img = holder.getView(R.id.iv_enter_img);

                // set height.
                ViewGroup.LayoutParams lp = img.getLayoutParams();
                // Height is set to the screen width in pixels.
                lp.height = ImageProcessUtils.getScreenWidth(ReleaseBaseActivity.this);
                img.setLayoutParams(lp);

                // 如果恢复模板，则直接是OSS的地址
                if (pathContent.startsWith("app") || pathContent.startsWith("news") || pathContent.startsWith("users") || pathContent.startsWith("others")) {
                    // Same prefix test as uploadPicsToOSS: OSS keys load through the OSS loader,
                    // other content is treated as a local path.
                    ImageProcessUtils.loadOSSNormalImage(mContext, pathContent, img);
                } else {//如果是本地的地址
                    ImageProcessUtils.loadNormalImage(mContext, pathContent, img);
                }

                // step 2; delete
                holder.getView(R.id.iv_delete_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteThenUpdate(position);
                    }
                });
            }
        }
    }

    /**
     * Subclass hooks: encapsulateContent fills screen-specific request fields and may return null
     * to skip sending; processPostData runs after a template is applied; getNavId is used for both
     * the template screen and the request.
     */
    protected abstract FishingDataList encapsulateContent(FishingDataList fishingDataList, ContentList contentData);
    protected abstract View getTopLayoutView();
    protected abstract String getLayoutTitle();
    protected abstract void processPostData(UseTemplateFragment.JumpToRelease data);
    protected abstract String getNavId();

    protected String getCityName() {
        // City name and code come from the repository's preferences.
        return getDataRepository().getPreferencesHelper().getCityName();
    }

    protected String getCityId() {
        return getDataRepository().getPreferencesHelper().getCityCode();
    }

    protected String getClientId() {
        // The stored user's numeric id is sent as a string.
        return String.valueOf(getDataRepository().getPreferencesHelper().getUserData().getId());
    }

    // joins at most the first three image paths with commas.
    protected String getSmallImage() {
        // Counts only image rows with a url set, and every name is "app/" plus the file name, even
        // for rows whose content is a "news/" key. With four such rows a, b, c, d the result is
        // "app/a.jpg,app/b.jpg,app/c.jpg"; with none it is "".
        List<NewsItem> newsItems = getNewsItems();
        List<String> sucImgs = new ArrayList<>();
        for (NewsItem newsItem : newsItems) {
            if (newsItem.getType() == TYPE_IMG_LAYOUT && newsItem.getUrl() != null) {
                sucImgs.add("app/" + new File(newsItem.getContent()).getName());
            }
        }

        StringBuffer result = new StringBuffer();
        if (sucImgs.size() == 0) {
            result.append("");
        } else if (sucImgs.size() == 1) {
            result.append(sucImgs.get(0));
        } else if (sucImgs.size() == 2) {
            result.append(sucImgs.get(0)).append(",").append(sucImgs.get(1));
        } else {
            result.append(sucImgs.get(0)).append(",").append(sucImgs.get(1)).append(",").append(sucImgs.get(2));
        }

        return result.toString();
    }

    protected String getDataTitle() {
        // A null title view gives an empty title rather than an exception.
        return etTitle != null ? etTitle.getText().toString() : "";
    }

    protected void setDataTitle(String title) {
        if (etTitle != null) {
            etTitle.setText(title);
        }
    }

    // popup InputMethod Window.
    private void popupInputMethodWindow() {
        // Toggles the soft keyboard with HIDE_NOT_ALWAYS, run on a new thread.
        Thread thread = new Thread() {
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        thread.start();
    }

    /**
     * Image loader for the image picker library: loads the local file Uri with the default picture
     * as placeholder and error image, caching on disk with DiskCacheStrategy.ALL; width and height
     * are not used.
     */
    public class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.prj_default_pic_big);
            options.error(R.mipmap.prj_default_pic_big);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(activity).load(Uri.fromFile(new File(path))).apply(options).into(imageView);
        }

        @Override
        public void clearMemoryCache() {

        }
    }

    private void showPopupChoose() {
        // Builds a focusable full-width popup at the bottom, dims the window to alpha 0.4 until
        // dismissed and toggles the keyboard; its options here only show toasts.
        View contentView = LayoutInflater.from(this).inflate(R.layout.prj_release_choose_layout, null);

        tvChoosePhotos = contentView.findViewById(R.id.tv_choose_photos);
        tvChooseTakePic = contentView.findViewById(R.id.tv_choose_take_pic);
        // 构造popupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set before showing so that outside touches are delivered and
        // can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Outside touches are consumed only when the popup is not focusable; this one is
                // created focusable, so they pass through.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The second call replaces the soft input mode set by the first.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示在指定位置（例如底部）
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // 设置背景色，且透明.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window behind the popup; the dismiss listener sets alpha back to 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        // 恢复初始背景色.
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.update();
        popupInputMethodWindow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        if (tvChooseTxt != null) {
            tvChooseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast("1");
                }
            });
        }

        tvChoosePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("2");
            }
        });

        tvChooseTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("3");
            }
        });
}

    /**
     * Same popup as showPopupChoose, but here the choices insert a text row, open the image grid,
     * or open the camera once permission is held.
     */
    public void showPopAboveKeyboard() {
        // Same construction as showPopupChoose, without toggling the keyboard.
        View contentView = LayoutInflater.from(this).inflate(R.layout.prj_release_choose_layout, null);

        tvChoosePhotos = contentView.findViewById(R.id.tv_choose_photos);
        tvChooseTakePic = contentView.findViewById(R.id.tv_choose_take_pic);
        // 构造popupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示在指定位置（例如底部）
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // 设置背景色，且透明.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        // 恢复初始背景色.
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        if (tvChooseTxt != null) {
            tvChooseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTxtLayout();
                }
            });
        }

        tvChoosePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image grid is started with IMAGE_PICKER as its request code.
                Intent intent = new Intent(ReleaseBaseActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        });

        tvChooseTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera opens right away when permission is already held; otherwise it opens
                // in onRequestPermissionsResult once it is granted.
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    // When permission is missing the request is made here and the camera opens in
                    // onRequestPermissionsResult after a grant.
                    ActivityCompat.requestPermissions(ReleaseBaseActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    EasyImage.openCamera(ReleaseBaseActivity.this, 0);
                }
            }
        });
    }
}
