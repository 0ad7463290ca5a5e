/*
 * Runs a form for applying to open a store: two cropped photos, text fields, a located address and
 * an SMS code are collected and then submitted. On success, the saved store and user data are
 * refreshed. Tapping a photo sets clickFlag and opens the picker dialog. onActivityResult then
 * sends the picked file to uCrop with request code 8 or 9, shows the cropped image, uploads it and
 * keeps its "others/" key. Address text and coordinates arrive as an RxBus location event after
 * LocateActivity is opened. The code fetched by requestValidationCode is kept in serverAuthCode,
 * and vaidation must pass before applyStore builds and posts the request.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.LocateActivity;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.fishmannew.module.release.ReleaseFishNewActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.StoreInfo;
import com.valdevik.library.data.bean.UserData;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApplyStoreActivity extends DaggerActivity {

    @Inject
    ChoosePicDialog mChoosePicDialog;

    /**
     * Crop request codes, one for each photo slot; they must differ so the two uCrop results can
     * be told apart in onActivityResult.
     */
    static final int IMG_TO_UPLOAD1 = 8;
    static final int IMG_TO_UPLOAD2 = 9;

    @BindView(R.id.iv_validate_pic1)
    ImageView ivValidatePic1;
    @BindView(R.id.iv_validate_pic2)
    ImageView ivValidatePic2;

    @BindView(R.id.et_contact_value)
    EditText etContactValue;
    @BindView(R.id.et_wechat_value)
    EditText etWechatValue;
    @BindView(R.id.tv_address_value)
    TextView tvAddressValue;
    @BindView(R.id.et_phone_value)
    EditText etPhoneValue;
    @BindView(R.id.et_valid_value)
    EditText etValidValue;
    @BindView(R.id.et_fish_place_intro)
    EditText etStoreIntro;

    @BindView(R.id.layout_apply_ensure)
    RelativeLayout layoutApplyEnsure;
    @BindView(R.id.tv_get_valid_num)
    TextView tvGetValidNum;
    @BindView(R.id.et_store_name)
    EditText etStoreName;

    /**
     * Cropped output files; each is replaced when a new crop for the same slot succeeds.
     */
    private File mImgFileToUpload1;
    private File mImgFileToUpload2;


    /**
     * Which photo slot the next picked image belongs to: 0 before any tap, 1 for the first photo,
     * 2 for the second. It is never reset, so it keeps the last tapped slot.
     */
    private int clickFlag = 0;

    private PreferencesHelper mPreferenceHelper;

    /**
     * Both stay 0.0 until a location event carries non-zero values, and are sent as strings.
     */
    private double latitude;
    private double longtitude;
    /**
     * Object keys of the uploaded photos; vaidation treats an empty one as a photo not yet
     * uploaded.
     */
    private String imgLinkUploaded1;
    private String imgLinkUploaded2;
    private String imgLinkUploaded;

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dy_activity_apply_store1;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // For example, a tap on the second photo sets clickFlag to 2, so the picked file
                // goes to uCrop with request code 9 and its result lands in the second block
                // below.
                if (clickFlag == 1) {
                    ImageProcessUtils.startUCrop(ApplyStoreActivity.this, imageFile, IMG_TO_UPLOAD1, 2, 1, false);
                } else if (clickFlag == 2) {
                    ImageProcessUtils.startUCrop(ApplyStoreActivity.this, imageFile, IMG_TO_UPLOAD2, 2, 1, false);
                } else {
                    showToast("出错啦，请稍后再试");
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    // A camera photo that was taken and then cancelled is deleted, so it does not
                    // stay on disk.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ApplyStoreActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        if (resultCode == RESULT_OK && requestCode == IMG_TO_UPLOAD1) {
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try {
                // uCrop returns a file Uri, which is turned into a File through java.net.URI.
                mImgFileToUpload1 = new File(new URI(UCrop.getOutput(data).toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload1.exists());
            ImageProcessUtils.loadNormalImage(mContext, mImgFileToUpload1.getPath(), ivValidatePic1);

            // oss upload
            List<String> strs = new ArrayList<>();
            strs.add(mImgFileToUpload1.getPath());
            // The key below is built from the folder passed here plus the file name, and is stored
            // without waiting for or checking any upload result.
            OSSUtils.uploadFiles(this, strs, "others");
            imgLinkUploaded1 = "others/" + mImgFileToUpload1.getName();

        } else if (resultCode == UCrop.RESULT_ERROR && requestCode != IMG_TO_UPLOAD2) {
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }

        if (resultCode == RESULT_OK && requestCode == IMG_TO_UPLOAD2) {
            LogUtil.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try {
                mImgFileToUpload2 = new File(new URI(UCrop.getOutput(data).toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload2.exists());
            ImageProcessUtils.loadNormalImage(mContext, mImgFileToUpload2.getPath(), ivValidatePic2);

            // oss upload
            List<String> strs = new ArrayList<>();
            strs.add(mImgFileToUpload2.getPath());
            OSSUtils.uploadFiles(this, strs, "others");
            imgLinkUploaded2 = "others/" + mImgFileToUpload2.getName();

        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == IMG_TO_UPLOAD2) {
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // Cached here for onApplyStoreSuccess, which relies on this having run first.
        mPreferenceHelper = getDataRepository().getPreferencesHelper();

        // Location events posted on the RxBus fill in the address and coordinates; the
        // subscription is kept in mSubscriptions with the other ones.
        mSubscriptions.add(RxBus.getDefault().toObserverable(LocateActivity.LocationFromBaidu.class)
                .subscribe(new Action1<LocateActivity.LocationFromBaidu>() {
                    @Override
                    public void call(LocateActivity.LocationFromBaidu data) {
                        if (data != null) {
                            if (!StringUtils.isEmpty(data.getAddress())) {
                                tvAddressValue.setText(data.getAddress());
                            }
                            // Zero is treated as missing, so the earlier coordinates are kept
                            // unless both new values are non-zero.
                            if (!(data.getLatitude() == 0) && !(data.getLongitude() == 0)) {
                                latitude = data.getLatitude();
                                longtitude = data.getLongitude();
                            }
                        }
                    }
                }));
    }

    /**
     * Builds the application from the form and posts it, but only if vaidation passes. The token
     * and portrait are read from the stored user data before validation runs.
     */
    private void applyStore() {

        ApplyStore applyStore = new ApplyStore();
        StoreInfo storeInfo = new StoreInfo();

        String stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
        String clientPortrait = getDataRepository().getPreferencesHelper().getUserData().getPortrait();

        if (vaidation()) {

            applyStore.setStk(stk);

            storeInfo.setName(etStoreName.getText().toString().trim());
            storeInfo.setContractor(etContactValue.getText().toString().trim());
            storeInfo.setWeChat(etWechatValue.getText().toString().trim());
            storeInfo.setAddress(tvAddressValue.getText().toString().trim());
            storeInfo.setPhone(etPhoneValue.getText().toString().trim());
            storeInfo.setDes(etStoreIntro.getText().toString().trim());
            storeInfo.setPortrait(clientPortrait);
            // Both keys are joined with a comma, for example "others/a.jpg,others/b.jpg".
            storeInfo.setImgs(imgLinkUploaded1 + "," + imgLinkUploaded2);
            // Integer.valueOf throws NumberFormatException if the global client id is not numeric.
            storeInfo.setClientId(Integer.valueOf(getGlobalClientId()));
            storeInfo.setLongtitude(String.valueOf(longtitude));
            storeInfo.setLatitude(String.valueOf(latitude));

            applyStore.setStoreInfo(storeInfo);

            // 申请门店
            getDataRepository().applyStore(applyStore)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("----> apply store" + s);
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
                            // Only the string code "1" counts as success; the server message is
                            // shown in either case.
                            if ((result.code).equals("1")) {
                                showToast(result.message);

                                onApplyStoreSuccess();

                            } else {
                                showToast(result.message);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Network or parsing failures show a generic failure toast before the
                            // base subscriber's handling.
                            showToast("申请失败，请稍后再试");

                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * After a successful application, fetches the store record for the current user id and saves
     * it. It then marks the user as a store owner, opens ReleaseFishNewActivity and closes this
     * screen.
     */
    private void onApplyStoreSuccess() {

        getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/kitshop/getKitShopByClientId?clientId=" + getDataRepository().getPreferencesHelper().getUserData().getId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("store info---->" + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<StoreInfo>>>() {
                    @Override
                    public Observable<HttpResult<StoreInfo>> call(String s) {

                        Gson gson = new GsonBuilder().create();
                        HttpResult<StoreInfo> obj = gson.fromJson(s, new TypeToken<HttpResult<StoreInfo>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                }).subscribe(new HttpSubscriber<HttpResult<StoreInfo>>() {
            @Override
            public void onNext(HttpResult<StoreInfo> result) {

                // The parsed store payload replaces the store info saved in preferences.
                getDataRepository().getPreferencesHelper().setStoreInfo(result.response);

                UserData userData = mPreferenceHelper.getUserData();
                // The updated user object is written back so that the store flag persists.
                userData.setIsKitShop(true);
                mPreferenceHelper.setUserData(userData);

                startActivity(ReleaseFishNewActivity.class);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("store info---->" + e);
            }
        });
    }

    /**
     * Checks the photos, then the fields, in a fixed order. It shows a toast for the first missing
     * or wrong one and returns false; it returns true only when every check passes.
     */
    private boolean vaidation() {

        boolean valid = false;

        String contactStr = etContactValue.getText().toString().trim();
        String wechatStr = etWechatValue.getText().toString().trim();
        // Unlike the other fields, the address is not trimmed, so text made only of spaces passes
        // this check.
        String addressStr = tvAddressValue.getText().toString();
        String phoneStr = etPhoneValue.getText().toString().trim();
        String validStr = etValidValue.getText().toString().trim();
        String storeIntroStr = etStoreIntro.getText().toString().trim();
        String storeNameStr = etStoreName.getText().toString().trim();

        if (StringUtils.isEmpty(imgLinkUploaded1))
            showToast("请上传门店照");
        else if (StringUtils.isEmpty(imgLinkUploaded2))
            showToast("请上传营业执照");
        else if (StringUtils.isEmpty(storeNameStr))
            showToast("请输入渔具店名称");
        else if (StringUtils.isEmpty(contactStr))
            showToast("请输入联系人");
        else if (StringUtils.isEmpty(wechatStr))
            showToast("请输入微信号");
        else if (StringUtils.isEmpty(addressStr))
            showToast("请输入详细地址");
        else if (StringUtils.isEmpty(phoneStr))
            showToast("请输入手机号");
        else if (StringUtils.isEmpty(validStr))
            showToast("请输入验证码");
        else if (!(validStr.equals(serverAuthCode)))
            showToast("验证码验证失败");
        else if (StringUtils.isEmpty(storeIntroStr))
            showToast("请输入渔具店介绍信息");
        else
            valid = true;

        return valid;
    }

    @OnClick({R.id.layout_back, R.id.txt_title_right,
            R.id.tv_address_value, R.id.tv_get_valid_num, R.id.layout_apply_ensure, R.id.iv_validate_pic1, R.id.iv_validate_pic2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_title_right:
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.10:8080/51fishing/rules/serviceAgreement.jsp");
                mContext.startActivity(intent);
                break;
            case R.id.iv_validate_pic1:

                mChoosePicDialog.show();
                // Set right after the dialog opens; onImagePicked reads it when the chosen image
                // comes back.
                clickFlag = 1;
                break;
            case R.id.tv_address_value:
                startActivity(LocateActivity.class);
                break;
            case R.id.tv_get_valid_num:
                requestValidationCode();
                break;
            case R.id.layout_apply_ensure:
                applyStore();
                break;
            case R.id.iv_validate_pic2:

                mChoosePicDialog.show();
                clickFlag = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to send a code to the entered phone number, which is URL-encoded into the
     * query. On code "1" it starts the resend countdown and keeps the returned code for vaidation;
     * otherwise it shows a failure toast.
     */
    private void requestValidationCode() {

        if (authCodeValidation()) {
            String url = "http://203.0.113.10:8080/51fishing/modules/profile/getAuthCode?phone=" + Uri.encode(etPhoneValue.getText().toString().trim());
            getDataRepository().loadString(url)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // the response carries the auth code itself, so it is not logged
                            LogUtil.i("auth code --->");
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<String>>>() {
                        @Override
                        public Observable<HttpResult<String>> call(String s) {

                            Gson gson = new GsonBuilder().create();
                            HttpResult<String> obj = gson.fromJson(s, new TypeToken<HttpResult<String>>() {
                            }.getType());
                            return Observable.just(obj);
                        }
                    })
                    .subscribe(new HttpSubscriber<HttpResult<String>>() {
                        @Override
                        public void onNext(HttpResult<String> result) {
                            if ((result.code).equals("1")) {

                                startTimer();

                                serverAuthCode = result.response;

                            } else {
                                showToast("发送失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("发送失败，请稍后再试");
                            LogUtil.i(" auth code ---->" + e);
                        }
                    });
        }

    }

    private String serverAuthCode;

    private void startTimer() {
        showToast("验证码发送成功");
        tvGetValidNum.setText("重新获取" + VALIDATION_NUMBER_THRESHOLD);
        tvGetValidNum.setClickable(false);
        // The interval emits 0, 1, 2 and so on each second, so the label counts down 59 to 1 after
        // the initial 60. At second 59 the time reaches 0, the button becomes clickable again and
        // the interval stops itself.
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {

                        long time = VALIDATION_NUMBER_THRESHOLD - 1 - second;
                        if (time == 0) {
                            tvGetValidNum.setClickable(true);
                            tvGetValidNum.setText("重新获取");
                            mIntervalSubscription.unsubscribe();
                        } else {
                            tvGetValidNum.setText("重新获取" + String.valueOf(time));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(mIntervalSubscription);
    }

    /**
     * Length of the resend countdown in seconds; it is also the first number shown on the button.
     */
    private static int VALIDATION_NUMBER_THRESHOLD = 60;

    private Subscription mIntervalSubscription;

    /**
     * Only rejects an empty trimmed phone number; no format check is done.
     */
    private boolean authCodeValidation() {

        boolean valid = true;

        String phoneStr = etPhoneValue.getText().toString().trim();

        if (StringUtils.isEmpty(phoneStr)) {
            valid = false;
            showToast("请输入手机号");
        }

        return valid;
    }
}
