/*
 * Shows a fishery record passed in through the intent, but only the intro text and the portrait
 * can be changed; the name, address, phone and WeChat rows only show a toast. Saving the intro
 * copies the trimmed text into the record and sends it through updateFishery. Changing the
 * portrait goes from ChoosePicDialog through EasyImage to UCrop, and the crop result comes back to
 * onActivityResult. There the image is previewed, an OSS upload under "users" is started, the
 * portrait key is set and the record is sent. Both paths change the same fisheryInfo in place and
 * send it whole, together with the session token cached in stk.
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

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.library.data.bean.FisheryInfo;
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

public class UpdatFisheryActivity extends DaggerActivity {
    /**
     * Key under which callers put the FisheryInfo as a Serializable extra.
     */
    public static String EXTRA_FISHERY = "fishery";
    /**
     * Request code passed to UCrop; onActivityResult matches it to recognise the crop result.
     */
    static final int CHANGE_PROFILE = 8;
    @Inject
    ChoosePicDialog mChoosePicDialog;
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.layout_user_avatar)
    RelativeLayout layoutUserAvatar;
    @BindView(R.id.tv_name_value)
    TextView tvNameValue;
    @BindView(R.id.layout_name)
    RelativeLayout layoutName;
    @BindView(R.id.tv_address_value)
    TextView tvAddressValue;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.layout_phone)
    RelativeLayout layoutPhone;
    @BindView(R.id.et_intro_value)
    EditText etIntroValue;
    @BindView(R.id.tv_wechat_value)
    TextView tvWechatValue;
    @BindView(R.id.layout_wechat)
    RelativeLayout layoutWechat;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * Record shown and edited here; both save paths change it in place, so each update sends all
     * of its fields.
     */
    private FisheryInfo fisheryInfo;
    /**
     * Cropped image file whose name becomes the last part of the portrait key.
     */
    private File mImgFileToUpload;
    private String iconUrl;
    private String intro;
    /**
     * Session token read once in initViewsAndEvents and attached to every update request.
     */
    private String stk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, fisheryInfo stays null and updateViews leaves the layout as it is.
        if (getIntent() != null) {
            fisheryInfo = (FisheryInfo) getIntent().getSerializableExtra(EXTRA_FISHERY);
        }
        updateViews(fisheryInfo);
    }

    /**
     * A field is written only when its value is non-empty, so blank values keep whatever the
     * layout shows by default.
     */
    private void updateViews(FisheryInfo fisheryInfo) {
        if (fisheryInfo != null) {
            if (!StringUtils.isEmpty(fisheryInfo.getPortrait())) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, fisheryInfo.getPortrait(), ivUserAvatar);
            }

            if (!StringUtils.isEmpty(fisheryInfo.getName())) {
                tvNameValue.setText(fisheryInfo.getName());
            }

            if (!StringUtils.isEmpty(fisheryInfo.getAddress())) {
                tvAddressValue.setText(fisheryInfo.getAddress());
            }

            if (!StringUtils.isEmpty(fisheryInfo.getPhone())) {
                tvPhoneValue.setText(fisheryInfo.getPhone());
            }


            if (!StringUtils.isEmpty(fisheryInfo.getWeChat())) {
                tvWechatValue.setText(fisheryInfo.getWeChat());
            }

            if (!StringUtils.isEmpty(fisheryInfo.getDes())) {
                etIntroValue.setText(fisheryInfo.getDes());
            }
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // updateFishery sends this token, so this method must have run before any save.
        stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();

        etIntroValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.prj_fragment_update_fishery;
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Only the title-right action and the avatar row lead to changes; the four detail rows show
     * the same fixed toast.
     */
    @OnClick({R.id.layout_back, R.id.layout_user_avatar, R.id.tv_title_right, R.id.layout_name,
            R.id.layout_address, R.id.layout_phone, R.id.layout_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_user_avatar:
                mChoosePicDialog.show();
                break;
            case R.id.layout_name:
                showToast("不可更改");
                break;
            case R.id.tv_title_right:
                // The text is trimmed before it is stored, e.g. "  deep pond  " becomes "deep
                // pond", and the whole record is then sent.
                intro = etIntroValue.getText().toString().trim();
                fisheryInfo.setDes(intro);
                updateFishery(fisheryInfo);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker callbacks run first; the checks below react only to a successful
        // CHANGE_PROFILE result or to UCrop.RESULT_ERROR.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The picked file goes to the cropper with CHANGE_PROFILE, so its result comes
                // back to this method.
                ImageProcessUtils.startUCrop(UpdatFisheryActivity.this, imageFile, CHANGE_PROFILE, 1, 1, true);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture can leave a photo file behind, so it is deleted;
                // gallery cancellations need no cleanup.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UpdatFisheryActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });


        if (resultCode == RESULT_OK && requestCode == CHANGE_PROFILE) {
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try {
                // UCrop returns a file URI; rebuilding it as a java.net.URI lets File resolve the
                // local path.
                mImgFileToUpload = new File(new URI(UCrop.getOutput(data).toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload.exists());

            // The local crop is shown at once, without waiting for the upload.
            ImageProcessUtils.loadAvatarCircleImage(mContext, mImgFileToUpload.getPath(), ivUserAvatar);

            List<String> strs = new ArrayList<>();
            strs.add(mImgFileToUpload.getPath());

            // The key matches the upload folder plus the file name; e.g. a cropped file named
            // a1.jpg gives the portrait "users/a1.jpg".
            OSSUtils.uploadFiles(this, strs, "users");
            iconUrl = "users/" + mImgFileToUpload.getName();
            fisheryInfo.setPortrait(iconUrl);
            updateFishery(fisheryInfo);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }

    }

    /**
     * Wraps the record and token in ApplyFishery and sends them. The raw reply is logged, then
     * parsed as HttpResult<Object> because only code and message are read. Code "1" shows the
     * server's message; any other code, or a request error, shows the fixed failure toast. The
     * activity stays open either way.
     */
    private void updateFishery(FisheryInfo fisheryInfo) {
        ApplyFishery applyFishery = new ApplyFishery();
        applyFishery.setStk(stk);
        applyFishery.setFisheryInfo(fisheryInfo);

        getDataRepository().updateFishery(applyFishery)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("update fishery --->" + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String s) {
                        Gson gson = new GsonBuilder().create();
                        HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.code.equals("1")) {
                            showToast(result.message);
                        } else {
                            showToast("信息更新失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("信息更新失败");
                        LogUtil.i(" update fishery ---->" + e);
                    }
                });
    }
}
