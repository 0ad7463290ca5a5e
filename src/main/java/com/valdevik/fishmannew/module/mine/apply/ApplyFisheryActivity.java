/*
 * Collects a fishing-site application made of a cropped photo, a picked location, text fields and
 * a verification code, submits it, and on success stores the new site locally. A chosen photo goes
 * from the picker to UCrop and back to onActivityResult, which shows it, hands it to OSSUtils and
 * records its remote path in imgLinkUploaded. Location arrives through the RxBus event subscribed
 * in initViewsAndEvents and fills the address text and the coordinates. Requesting a code stores
 * the server's reply in serverAuthCode and starts a countdown. The submit button runs vaidation,
 * which needs that code, then posts the form; a result code of "1" leads to onApplyFisherySuccess,
 * which stores the site and opens ReleaseFishPutActivity.
 */
package com.valdevik.fishmannew.module.mine.apply;

import android.content.Intent;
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
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.fishmannew.module.release.ReleaseFishPutActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.FisheryInfo;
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

import timber.log.Timber;

public class ApplyFisheryActivity extends DaggerActivity {

    @BindView(R.id.iv_validate_pic1)
    ImageView ivValidatePic1;
    @BindView(R.id.et_fishery_name)
    EditText etFisheryName;
    @BindView(R.id.et_contact_value)
    EditText etContactValue;
    @BindView(R.id.et_wechat_value)
    EditText etWechatValue;
    @BindView(R.id.tv_address_value)
    TextView tvAddressValue;
    @BindView(R.id.tv_get_valid_num)
    TextView tvGetValidNum;
    @BindView(R.id.et_phone_value)
    EditText etPhoneValue;
    @BindView(R.id.et_valid_value)
    EditText etValidValue;
    @BindView(R.id.et_fishery_intro)
    EditText etFisheryIntro;
    @BindView(R.id.layout_apply_ensure)
    RelativeLayout layoutApplyEnsure;
    /**
     * Local file from the last successful crop result; null until one arrives.
     */
    private File mImgFileToUpload;
    private String imgLinkUploaded;
    /**
     * Both coordinates stay 0.0 until a location event with nonzero latitude and longitude
     * arrives.
     */
    private double latitude;
    private double longtitude;
    /**
     * Code returned by the auth-code request; the typed code must equal it exactly for vaidation
     * to pass, and it is null until a request succeeds.
     */
    private String serverAuthCode;
    /**
     * Countdown subscription, ended by its own last tick and also added to mSubscriptions.
     */
    private Subscription mIntervalSubscription;
    /**
     * Countdown length in seconds, also the first number shown on the code button.
     */
    private static int VALIDATION_NUMBER_THRESHOLD = 60;
    /**
     * Request code handed to UCrop and matched in onActivityResult to recognise the crop result.
     */
    static final int IMG_TO_UPLOAD = 8;
    /**
     * Set in initViewsAndEvents; onApplyFisherySuccess uses it to store the site and the updated
     * user.
     */
    private PreferencesHelper mPreferenceHelper;

    /**
     * Photo-source dialog supplied by the members injector and shown when the photo view is
     * tapped.
     */
    @Inject
    ChoosePicDialog mChoosePicDialog;

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected int getContentViewID() {
        return (R.layout.dy_activity_apply_fishery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked file is passed on to UCrop with IMG_TO_UPLOAD and the arguments 2, 1, false, so
        // the crop result comes back through this same method.
        EasyImage.handleActivityResult(requestCode, resultCode, data, ApplyFisheryActivity.this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                LogUtil.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                ImageProcessUtils.startUCrop(ApplyFisheryActivity.this, imageFile, IMG_TO_UPLOAD, 2, 1, false);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                // A cancelled camera capture can leave a file behind, and it is deleted here.
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ApplyFisheryActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        // Only a successful result for IMG_TO_UPLOAD counts as a crop; UCrop's output URI string
        // is turned into a File through java.net.URI.
        if (resultCode == RESULT_OK && requestCode == IMG_TO_UPLOAD) {
            Timber.i("output of Ucrop is" + UCrop.getOutput(data).toString());
            try {
                mImgFileToUpload = new File(new URI(UCrop.getOutput(data).toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.i("exist of Ucrop output is" + mImgFileToUpload.exists());
            ImageProcessUtils.loadNormalImage(mContext, mImgFileToUpload.getPath(), ivValidatePic1);

            /**
             * 将图片上传到阿里云服务器获取网络路径供提交接口
             */
            List<String> strs = new ArrayList<>();
            // The list holds one path. OSSUtils uploads it under "others", and imgLinkUploaded
            // gets the matching key: a crop named a.jpg gives "others/a.jpg".
            strs.add(mImgFileToUpload.getPath());
            OSSUtils.uploadFiles(ApplyFisheryActivity.this, strs, "others");
            imgLinkUploaded = "others/" + mImgFileToUpload.getName();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtil.e(UCrop.getError(data).getMessage());
            showToast("出错啦，重新试试吧");
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPreferenceHelper = getDataRepository().getPreferencesHelper();
        // Listens for location events on RxBus, which are opened from the address field. The
        // subscription is kept in mSubscriptions with the activity's other subscriptions.
        mSubscriptions.add(RxBus.getDefault().toObserverable(LocateActivity.LocationFromBaidu.class).subscribe(new Action1<LocateActivity.LocationFromBaidu>() {
            @Override
            public void call(LocateActivity.LocationFromBaidu data) {
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getAddress())) {
                        tvAddressValue.setText(data.getAddress());
                    }

                    // A zero latitude or longitude is treated as missing, so both previous values
                    // are kept. An empty address likewise leaves the shown address unchanged.
                    if (data.getLatitude() != 0 && data.getLongitude() != 0) {
                        latitude = data.getLatitude();
                        longtitude = data.getLongitude();
                    }
                }
            }
        }));
    }

    private void applyFisher() {
        ApplyFishery applyFishery = new ApplyFishery();
        FisheryInfo fisheryInfo = new FisheryInfo();
        // Token and portrait are read before vaidation, so stored user data with a token must
        // exist even when the form is rejected.
        String stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
        String clientPortrait = getDataRepository().getPreferencesHelper().getUserData().getPortrait();

        if (vaidation()) {
            applyFishery.setStk(stk);
            fisheryInfo.setName(etFisheryName.getText().toString().trim());
            fisheryInfo.setContractor(etContactValue.getText().toString().trim());
            fisheryInfo.setWeChat(etWechatValue.getText().toString().trim());
            fisheryInfo.setAddress(tvAddressValue.getText().toString().trim());
            fisheryInfo.setPhone(etPhoneValue.getText().toString().trim());
            fisheryInfo.setDes(etFisheryIntro.getText().toString().trim());
            fisheryInfo.setPortrait(clientPortrait);
            fisheryInfo.setImgs(imgLinkUploaded);
            // Integer.valueOf throws NumberFormatException if the global client id is not numeric.
            fisheryInfo.setClientId(Integer.valueOf(getGlobalClientId()));
            // Coordinates are sent as text, so 30.5 becomes "30.5"; "0.0" is sent when no location
            // arrived.
            fisheryInfo.setLongtitude(String.valueOf(longtitude));
            fisheryInfo.setLatitude(String.valueOf(latitude));
            applyFishery.setFisheryInfo(fisheryInfo);

            // The raw response is logged, then Gson parses it into HttpResult<Object>. Code "1"
            // shows the server message, starts onApplyFisherySuccess and finishes this screen; any
            // other code only shows the message.
            getDataRepository().applyFishery(applyFishery).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    LogUtil.i("----> apply fishery" + s);
                }
            }).flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                @Override
                public Observable<HttpResult<Object>> call(String s) {
                    Gson gson = new GsonBuilder().create();
                    HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                    }.getType());
                    return Observable.just(obj);
                }
            }).subscribe(new HttpSubscriber<HttpResult<Object>>() {
                @Override
                public void onNext(HttpResult<Object> result) {
                    if (result.code.equals("1")) {
                        showToast(result.message);
                        onApplyFisherySuccess();
                        finish();
                    } else {
                        showToast(result.message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parse failures show a generic toast before the base subscriber's
                    // own handling.
                    showToast("申请失败，请稍后再试");
                    super.onError(e);
                }
            });
        }
    }

    /**
     * 如果申请成功，就把钓场信息存入缓存
     */
    private void onApplyFisherySuccess() {
        // Loads the site registered to the current user's id and parses it into
        // HttpResult<FisheryInfo>.
        getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/anglingsite/getAnglingSiteByClientId?clientId=" + (getDataRepository().getPreferencesHelper().getUserData()).getId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("fishery info---->" + s);
                    }
                }).flatMap(new Func1<String, Observable<HttpResult<FisheryInfo>>>() {
            @Override
            public Observable<HttpResult<FisheryInfo>> call(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<FisheryInfo> obj = gson.fromJson(s, new TypeToken<HttpResult<FisheryInfo>>() {
                }.getType());
                return Observable.just(obj);
            }
        })
                .subscribe(new HttpSubscriber<HttpResult<FisheryInfo>>() {
                    @Override
                    public void onNext(HttpResult<FisheryInfo> fisheryInfoHttpResult) {
                        mPreferenceHelper.setFisheryInfo(fisheryInfoHttpResult.response);
                        // The user object is changed and then written back with setUserData, so
                        // the site-host flag is saved together with the rest of the user data.
                        final UserData userData = mPreferenceHelper.getUserData();
                        userData.setIsSiteHost(true);
                        mPreferenceHelper.setUserData(userData);
                        startActivity(ReleaseFishPutActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; preferences stay unchanged and no screen is
                        // opened.
                        super.onError(e);
                        LogUtil.e("fishery info---->" + e);
                    }
                });
    }


    /**
     * Checks the fields in screen order and stops at the first failure, showing one toast for it;
     * returns true only when every check passes. The address is checked untrimmed. The code is
     * compared with equals against serverAuthCode, so with no code requested, any typed code fails
     * that check.
     */
    private boolean vaidation() {

        boolean result = true;

        if (StringUtils.isEmpty(imgLinkUploaded)) {
            showToast("请上传渔场照片");
            result = false;
        } else if (StringUtils.isEmpty(etFisheryName.getText().toString().trim())) {
            showToast("请输入钓鱼场名称");
            result = false;
        } else if (StringUtils.isEmpty(etContactValue.getText().toString().trim())) {
            showToast("请输入联系人");
            result = false;
        } else if (StringUtils.isEmpty(etWechatValue.getText().toString().trim())) {
            showToast("请输入微信号");
            result = false;
        } else if (StringUtils.isEmpty(tvAddressValue.getText().toString())) {
            showToast("请输入详细地址");
            result = false;
        } else if (StringUtils.isEmpty(etPhoneValue.getText().toString().trim())) {
            showToast("请输入手机号");
            result = false;
        } else if (StringUtils.isEmpty(etValidValue.getText().toString().trim())) {
            showToast("请输入验证码");
            result = false;
        } else if (!etValidValue.getText().toString().trim().equals(serverAuthCode)) {
            showToast("验证码验证失败");
            result = false;
        } else if (StringUtils.isEmpty(etFisheryIntro.getText().toString().trim())) {
            showToast("请输入渔场介绍信息");
            result = false;
        }

        return result;
    }

    /**
     * Single click handler for the six views wired in the view binding; the view id picks the
     * action.
     */
    @OnClick({R.id.layout_back, R.id.iv_validate_pic1, R.id.txt_title_right, R.id.tv_address_value,
            R.id.tv_get_valid_num, R.id.layout_apply_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_title_right:
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // Opens the service agreement page in NewsDetailActivity, passing the URL as the
                // "key_url" extra.
                intent.putExtra("key_url", "http://203.0.113.10:8080/51fishing/rules/serviceAgreement.jsp");
                mContext.startActivity(intent);
                break;
            case R.id.iv_validate_pic1:
                mChoosePicDialog.show();
                break;
            case R.id.tv_address_value:
                startActivity(LocateActivity.class);
                break;
            case R.id.tv_get_valid_num:
                requestValidationCode();
                break;
            // After applyFisher the case falls through to default, which only breaks.
            case R.id.layout_apply_ensure:
                applyFisher();
            default:
                break;
        }
    }

    /**
     * Runs only with a non-empty phone number, which is sent as a query parameter; the reply is
     * parsed into HttpResult<String>. On code "1" the countdown starts and the response is kept as
     * serverAuthCode. Any other code, or an error, shows a failure toast.
     */
    private void requestValidationCode() {
        if (authCodeValidation()) {
            String url = "http://203.0.113.10:8080/51fishing/modules/profile/getAuthCode?phone=" + etPhoneValue.getText().toString().trim();

            getDataRepository().loadString(url).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    LogUtil.i("auth code --->" + s);
                }
            }).flatMap(new Func1<String, Observable<HttpResult<String>>>() {
                @Override
                public Observable<HttpResult<String>> call(String s) {
                    Gson gson = new GsonBuilder().create();
                    HttpResult<String> obj = gson.fromJson(s, new TypeToken<HttpResult<String>>() {
                    }.getType());
                    return Observable.just(obj);
                }
            }).subscribe(new HttpSubscriber<HttpResult<String>>() {
                @Override
                public void onNext(HttpResult<String> result) {
                    if (result.code.equals("1")) {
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

    /**
     * Disables the code button and ticks once a second on the main thread. Tick n (from 0) shows
     * 60 - (n + 1), so 59 after one second down to 1. At 60 seconds the value reaches 0: the
     * button is re-enabled, its label reset and the subscription ended.
     */
    private void startTimer() {
        showToast("验证码发送成功");
        tvGetValidNum.setText("重新获取" + VALIDATION_NUMBER_THRESHOLD);
        tvGetValidNum.setClickable(false);
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long second) {
                long time = VALIDATION_NUMBER_THRESHOLD - (second + 1);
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
        // Also held in mSubscriptions with the activity's other subscriptions.
        mSubscriptions.add(mIntervalSubscription);
    }

    /**
     * Checks only that the trimmed phone number is non-empty; the format is not checked.
     */
    private boolean authCodeValidation() {
        boolean result = true;
        String number = etPhoneValue.getText().toString().trim();
        if (StringUtils.isEmpty(number)) {
            showToast("请输入手机号");
            result = false;
        }
        return result;
    }
}
