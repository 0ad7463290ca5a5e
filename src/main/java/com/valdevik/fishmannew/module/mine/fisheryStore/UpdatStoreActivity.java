/*
 * Lets the user edit a store's profile. The store arrives as a StoreInfo in the intent and fills
 * the rows; only the avatar and the description can change, while the name, address, phone and
 * WeChat rows just show a toast. A title-right tap copies the description into the shared
 * storeInfo and sends it. The avatar goes from the picker dialog to an EasyImage result, then to a
 * UCrop crop with request code CHANGE_PROFILE, an OSS upload, and a new portrait key, and it is
 * then sent the same way. updateStore wraps storeInfo with the session token stk, posts it through
 * the data repository, parses the string reply as HttpResult and shows a toast with the result.
 */
package com.valdevik.fishmannew.module.mine.fisheryStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.library.data.bean.StoreInfo;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UpdatStoreActivity extends DaggerActivity {

    /**
     * Intent key for the Serializable StoreInfo that initViewsAndEvents reads. Callers must put
     * the store under this key.
     */
    public static String EXTRA_STORE = "store";

    @BindView(R.id.layout_back) RelativeLayout layoutBack;
    @BindView(R.id.iv_user_avatar) ImageView ivUserAvatar;
    @BindView(R.id.layout_user_avatar) RelativeLayout layoutUserAvatar;
    @BindView(R.id.tv_name_value) TextView tvNameValue;
    @BindView(R.id.layout_name) RelativeLayout layoutName;
    @BindView(R.id.tv_address_value) TextView tvAddressValue;
    @BindView(R.id.layout_address) RelativeLayout layoutAddress;
    @BindView(R.id.tv_phone_value) TextView tvPhoneValue;
    @BindView(R.id.layout_phone) RelativeLayout layoutPhone;
    @BindView(R.id.tv_wechat_value) TextView tvWechatValue;
    @BindView(R.id.layout_wechat) RelativeLayout layoutWechat;
    @BindView(R.id.et_intro_value) EditText etIntroValue;
    @BindView(R.id.tv_title_right) TextView tvTitleRight;

    @OnClick({ R.id.layout_back, R.id.layout_user_avatar, R.id.layout_name, R.id.tv_title_right,R.id.layout_address,
            R.id.layout_phone,R.id.layout_wechat  }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
               finish();
                break;
            case R.id.layout_user_avatar:
                // Only opens the chooser. The picked image comes back later through
                // onActivityResult.
                mChoosePicDialog.show();
                break;
            case R.id.layout_name:
                showToast("不可更改");
                break;
            case R.id.tv_title_right:
                // The text is trimmed before it is stored, so "  fresh fish  " is sent as "fresh
                // fish". The whole storeInfo is sent, including any portrait set by an earlier
                // crop.
                intro = etIntroValue.getText().toString().trim();
                storeInfo.setDes(intro);
                updateStore(storeInfo);
                break;
            case R.id.layout_address:
                showToast("不可更改");
                break;
            case R.id.layout_phone:
                showToast("不可更改");
                break;
            case R.id.layout_wechat:
                showToast("不可更改");
                break;
            default:
                break;
        }
    }

    @Inject ChoosePicDialog mChoosePicDialog;

    /**
     * Local file produced by the last successful crop. onActivityResult sets it just before
     * uploading and showing it.
     */
    private File mImgFileToUpload;
    /**
     * One mutable object that both save paths change and send, so each update carries the latest
     * description and portrait together.
     */
    private StoreInfo storeInfo;
    private String iconUrl,intro;
    /**
     * Session token read from the stored user data when the activity starts, and attached to every
     * update request.
     */
    private String stk;

    Unbinder unbinder;

    /**
     * Request code passed to startUCrop and checked in onActivityResult, so the crop's result can
     * be told apart from other results.
     */
    static final int CHANGE_PROFILE= 8;

    @Override protected int getContentViewID() {
        return R.layout.prj_fragment_update_store;
    }

    @Override protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }
    @Override protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The token is read first, from preferences, so it is ready before any save can be
        // triggered.
        stk =  getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
        if (getIntent() != null) {
            storeInfo = (StoreInfo) getIntent().getSerializableExtra(EXTRA_STORE);
        }

        // Runs even when no extra was supplied. updateViews does nothing for null, so the views
        // keep their layout defaults.
        updateViews(storeInfo);

        etIntroValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each value is written only when it is non-empty, so an empty field keeps whatever the layout
     * shows. For example, a phone of "" leaves tvPhoneValue unchanged.
     */
    private void updateViews(StoreInfo info) {

        if (info != null) {
            if (!StringUtils.isEmpty(info.getPortrait())) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, info.getPortrait(), ivUserAvatar);
            }

            if (!StringUtils.isEmpty(info.getName())) {
                tvNameValue.setText(info.getName());
            }

            if (!StringUtils.isEmpty(info.getAddress())) {
                tvAddressValue.setText(info.getAddress());
            }

            if (!StringUtils.isEmpty(info.getPhone())) {
                tvPhoneValue.setText(info.getPhone());
            }
            if (!StringUtils.isEmpty(info.getWeChat())) {
                tvWechatValue.setText(info.getWeChat());
            }
            if (!StringUtils.isEmpty(info.getDes())) {
                etIntroValue.setText(info.getDes());
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gives the result to EasyImage's picker handling first. Its callbacks either start a
        // crop, report an error, or clean up a cancelled camera shot; the crop's own result is
        // checked separately below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Sends the picked file to UCrop with a 1:1 aspect ratio and the CHANGE_PROFILE
                // request code, so the square crop comes back to this method.
                ImageProcessUtils.startUCrop(UpdatStoreActivity.this,imageFile, CHANGE_PROFILE,1f, 1f, true);

            }

            @Override public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                // remove the photo taken by the camera if picking was canceled
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UpdatStoreActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        // Only a successful result carrying the crop request code starts the upload and save
        // steps.
        if (resultCode == RESULT_OK && requestCode == CHANGE_PROFILE) {
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try {
                // UCrop returns a Uri for the output. Its string is parsed as a java.net.URI so it
                // can be opened as a File.
                mImgFileToUpload = new File(new URI(UCrop.getOutput(data).toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload.exists());
            ImageProcessUtils.loadAvatarCircleImage(mContext, mImgFileToUpload.getPath(), ivUserAvatar);
            List<String> strs = new ArrayList<>();
            strs.add(mImgFileToUpload.getPath());
            OSSUtils.uploadFiles(this, strs, "users");
            // The portrait is saved as a relative key made from the folder passed to uploadFiles
            // and the file name. For example, a cropped file named crop_1.jpg becomes
            // "users/crop_1.jpg".
            iconUrl = "users/" + mImgFileToUpload.getName();
            storeInfo.setPortrait(iconUrl);
            updateStore(storeInfo);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }
    }

    /**
     * Builds the request from the current stk and the given store. The reply arrives as a raw
     * string, is logged, is converted into an HttpResult, and ends in a toast on either the
     * success path or the error path.
     */
    private void updateStore(StoreInfo storeInfo) {
        ApplyStore  apply = new ApplyStore();
        apply.setStk(stk);
        apply.setStoreInfo(storeInfo);
        getDataRepository().updateStore(apply)
                .doOnNext(new Action1<String>() {
                    @Override public void call(String s) {
                        LogUtil.i("update store --->"+s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override public Observable<HttpResult<Object>> call(String s) {
                        // The TypeToken keeps the generic type HttpResult<Object> so that Gson
                        // fills code and message. The payload stays untyped because only those two
                        // fields are read.
                        Gson gson = new GsonBuilder()
                                .create();
                        HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                    @Override public void onNext(HttpResult<Object> objectHttpResult) {
                        // A toast shows the server message when code is "1"; any other code is
                        // reported as a failed update.
                        if (objectHttpResult.code.equals("1")) {
                            showToast(objectHttpResult.message);
                        } else {
                            showToast("信息更新失败");
                        }
                    }

                    // Network failures and failures while parsing the reply both end here. The
                    // superclass handler runs first, then a fixed failure toast is shown.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        showToast("信息更新失败");
                        LogUtil.i(" update storer ---->"+e);
                    }
                });
    }
}
