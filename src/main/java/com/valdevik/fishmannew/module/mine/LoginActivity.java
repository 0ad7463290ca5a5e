/*
 * Signs a user in by phone number and password, by QQ authorization, or with a WeChat
 * authorization code, then stores the signed-in user. Each path ends in a request that yields an
 * HttpResult<UserData>: code "1" goes to onLoginSuccess, which saves the login flag and user data
 * in the preferences helper, starts the optional fishery and store lookups, and closes the screen,
 * while code "0" dismisses the progress dialog and shows the server message. The WeChat path is
 * split: wechatLogin only sends the authorization request, and the code used for the server login
 * comes from ParamWechatLogin events on RxBus, subscribed in initViewsAndEvents. A caller can
 * start a third-party login directly by putting a THIRD_* id under KEY_THIRD_LOGIN in the
 * launching intent.
 */
package com.valdevik.fishmannew.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.data.ParamWechatLogin;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.FisheryInfo;
import com.valdevik.library.data.bean.StoreInfo;
import com.valdevik.library.data.bean.UserData;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginActivity extends DaggerActivity {


    /**
     * Assigned in initViewsAndEvents; receives the login flag, the user data and, for hosts and
     * shop owners, the fishery and store info.
     */
    private PreferencesHelper mPreHelper;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cbx_remember)
    CheckBox cbxRemember;
    @BindView(R.id.ic_weixin)
    ImageView icWeixin;
    @BindView(R.id.ic_qq)
    ImageView icQq;
    @BindView(R.id.ic_weibo)
    ImageView icWeibo;
    @BindView(R.id.layout_third_part)
    LinearLayout layoutThirdPart;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;


    /**
     * Created and registered again on every WeChat attempt rather than once per screen.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Held in a field because onActivityResult must hand this same listener back to the Tencent
     * SDK for the QQ result to reach onComplete.
     */
    private IUiListener tencentLoginListener;
    /**
     * One indeterminate progress dialog shared by all login paths: shown before a request,
     * dismissed on code "0", on a request error, or in onLoginSuccess.
     */
    private MaterialDialog mLoginDialog;
    /**
     * Values of the KEY_THIRD_LOGIN intent extra that handleThirdLogin maps to qqLogin,
     * wechatLogin and weiboLogin.
     */
    public static final int THIRD_QQ = 1;
    public static final int THIRD_WX = 2;
    public static final int THIRD_SINA = 3;
    public static final String KEY_THIRD_LOGIN = "key_third_login";

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_LOGIN_APP_ID = "YOUR_QQ_LOGIN_APP_ID";

    @Override
    protected int getContentViewID() {
        return R.layout.prj_activity_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPreHelper = getDataRepository().getPreferencesHelper();
        // Cannot be dismissed by touching outside, so the user cannot leave the dialog while a
        // request is running.
        mLoginDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .canceledOnTouchOutside(false)
                .build();
        ShareSDK.initSDK(this);
        // Subscribing before handleThirdLogin means a WeChat code event already has a listener
        // when a WeChat login started from the intent comes back.
        onWechatCodeRec();
        handleThirdLogin();
    }

    /**
     * 处理第三方登陆请求
     */
    private void handleThirdLogin() {
        // getIntExtra returns -1 when the extra is absent, so a plain launch skips the switch; any
        // value other than 1, 2 or 3 also matches no case and does nothing.
        int thirdID = getIntent().getIntExtra(KEY_THIRD_LOGIN, -1);
        if (thirdID != -1) {
            switch (thirdID) {
                case THIRD_QQ:
                    qqLogin();
                    break;
                case THIRD_WX:
                    wechatLogin();
                    break;
                case THIRD_SINA:
                    weiboLogin();
                    break;
            }
        }
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({2131755148, 2131755763, 2131755765, 2131755766, 2131755769, 2131755770, 2131755771, 2131755772})
    public void onClick(View view) {
        // Forgot-password and register open the same screen; the mode set just before
        // startActivity decides which form it shows.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_forget:
                // The mode travels through a static field, not the intent, so it has to be
                // assigned before the activity is started.
                RegisterFindPwdActivity.REGISTER_OR_FIND_PWD = RegisterFindPwdActivity.MODE_FIND_PWD;
                startActivity(RegisterFindPwdActivity.class);
                break;
            case R.id.btn_login:
                phoneLogin();
                break;
            case R.id.ic_weixin:
                wechatLogin();
                break;
            case R.id.ic_qq:
                qqLogin();
                break;
            case R.id.ic_weibo:
                weiboLogin();
                break;
            case R.id.btn_register:
                RegisterFindPwdActivity.REGISTER_OR_FIND_PWD = RegisterFindPwdActivity.MODE_REGISTER;
                startActivity(RegisterFindPwdActivity.class);
                break;
        }
    }

    private void weiboLogin() {
        showToast("加载失败，请稍后再试");
    }

    private void wechatLogin() {
        // Checks that the package "com.tencent.mm" is installed; without it only a toast is shown,
        // posted through runOnUiThread, and no request is sent.
        if (!FishManUtils.checkApkExist(this, "com.tencent.mm")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("请先安装微信客户端再操作");
                }
            });
        } else {
            wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
            wxApi.registerApp(WECHAT_APP_ID);
            // Asks for the snsapi_userinfo scope with the state "wx_login"; no server call happens
            // here, since the server login runs only when onWechatCodeRec receives a
            // ParamWechatLogin carrying a code.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            wxApi.sendReq(req);
        }
    }

    private void qqLogin() {
        // A new Tencent instance and listener are made on every QQ attempt, replacing the ones
        // from any earlier attempt.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        tencentLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The SDK result is cast to JSONObject; its openid is logged, and the whole object
                // goes to onQQInfoRec.
                JSONObject object = (JSONObject) o;
                LogUtil.i("---->" + object.optString("openid"));
                onQQInfoRec(object);
            }

            @Override
            public void onError(UiError uiError) {
                showToast("授权失败");
                LogUtil.e("---->" + uiError.errorCode + uiError.errorMessage + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                showToast("授权失败");
            }
        };
        // Requests the get_user_info scope; the SDK reports back through onActivityResult, which
        // forwards to the listener above.
        mTencent.login(this, "get_user_info", tencentLoginListener);
    }

    private void onQQInfoRec(JSONObject object) {
        mLoginDialog.setContent("正在登录,请稍候...");
        mLoginDialog.show();
        // Both start as null; getString reads openid first, so if access_token is missing the
        // exception is only printed and the request still goes out with openid set and a null
        // token.
        String openid = null, access_token = null;
        try {
            openid = object.getString("openid");
            access_token = object.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataRepository().qqLogin(QQ_LOGIN_APP_ID, access_token, openid)
                .subscribe(new HttpSubscriber<HttpResult<UserData>>() {
                    @Override
                    public void onNext(HttpResult<UserData> result) {
                        LogUtil.i("--->response " + new GsonBuilder().create().toJson(result.response, UserData.class) + "--->urlhttp://203.0.113.10:8080/app/modules/integration/tencent/login");
                        // Only codes "1" and "0" are handled; for any other code neither branch
                        // runs and the dialog stays open.
                        if (result.code.equals("1")) {
                            UserData userData = result.response;
                            userData.setLoginMethod("QQ登录");
                            onLoginSuccess(userData, result.message);
                        }
                        if (result.code.equals("0")) {
                            mLoginDialog.dismiss();
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginDialog.dismiss();
                        showToast("登录失败");
                        // super.onError is still called after the dialog and toast, so the base
                        // HttpSubscriber's own error handling also runs.
                        super.onError(e);
                    }
                });
    }

    private void onWechatCodeRec() {
        LogUtil.i("wechat step ");
        // The subscription stays active while the screen lives and handles every ParamWechatLogin
        // posted, each one sending a server login with that event's code and the WeChat app id.
        mSubscriptions.add(RxBus.getDefault().toObserverable(ParamWechatLogin.class)
                .subscribe(new Action1<ParamWechatLogin>() {
                    @Override
                    public void call(ParamWechatLogin param) {
                        getDataRepository().wechatLogin(param.getCode(), WECHAT_APP_ID)
                                .subscribe(new HttpSubscriber<HttpResult<UserData>>() {
                                    @Override
                                    public void onNext(HttpResult<UserData> result) {
                                        Gson gson = new GsonBuilder().create();
                                        LogUtil.i("login response  result wechat ---->" + result.code + result.message + "user data " + gson.toJson(result.response, UserData.class));
                                        if (result.code.equals("1")) {
                                            UserData userData = result.response;
                                            userData.setLoginMethod("微信登录");
                                            onLoginSuccess(userData, result.message);
                                        }
                                        if (result.code.equals("0")) {
                                            mLoginDialog.dismiss();
                                            showToast(result.message);
                                        }
                                    }
                                });
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent SDK gets the result before the superclass so that a QQ authorization reply
        // is delivered to tencentLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, tencentLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 手机号登录
     */
    private void phoneLogin() {
        // When validation fails it has already shown its own toast, so nothing else happens and no
        // dialog is shown.
        if (validation()) {
            mLoginDialog.setContent("正在登录,请稍候...");
            mLoginDialog.show();
            String userName = etUser.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            // The repository returns the raw response body as a string; it is logged, then parsed
            // into HttpResult<UserData> in flatMap before the subscriber sees it.
            getDataRepository().login(userName, pwd).doOnNext(new Action1<String>() {
                @Override
                public void call(String s) {
                    LogUtil.i("----> login" + s);
                }
            }).flatMap(new Func1<String, Observable<HttpResult<UserData>>>() {
                @Override
                public Observable<HttpResult<UserData>> call(String s) {
                    Gson gson = new GsonBuilder().create();
                    // The anonymous TypeToken keeps the generic argument UserData, which a plain
                    // class literal would lose to erasure, so Gson can build result.response as a
                    // UserData instead of a generic map.
                    HttpResult<UserData> obj = gson.fromJson(s, new TypeToken<HttpResult<UserData>>() {
                    }.getType());
                    return Observable.just(obj);
                }
            }).subscribe(new HttpSubscriber<HttpResult<UserData>>() {
                @Override
                public void onNext(HttpResult<UserData> result) {
                    LogUtil.i("login response  result ---->" + result.code + result.message + String.valueOf(result.response));
                    if (result.code.equals("1")) {
                        UserData userData = result.response;
                        userData.setLoginMethod("手机号登录");
                        onLoginSuccess(userData, result.message);
                    }
                    if (result.code.equals("0")) {
                        mLoginDialog.dismiss();
                        showToast(result.message);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    mLoginDialog.dismiss();
                    showToast("登录失败");
                    super.onError(e);
                }
            });
        }
    }

    private void onLoginSuccess(UserData userData, String message) {
        // Login state and user data are saved first; the two lookups run asynchronously and write
        // their results to preferences after the screen has already finished.
        mPreHelper.setIslogin(true);
        mPreHelper.setUserData(userData);
        getFisheryInfo(userData);
        getStoreInfo(userData);
        showToast(message);
        mLoginDialog.dismiss();
        finish();
    }

    private void getStoreInfo(UserData userData) {
        // getIsKitShop is a nullable Boolean, so it is null-checked before unboxing; only users
        // flagged as kit shop owners trigger the request.
        if (userData != null && userData.getIsKitShop() != null && userData.getIsKitShop()){
            // The user's id is appended as the clientId query value.
            getDataRepository().loadString("http://203.0.113.10:8080/app/modules/kitshop/getKitShopByClientId?clientId=" + userData.getId())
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
                    })
                    .subscribe(new HttpSubscriber<HttpResult<StoreInfo>>() {
                        @Override
                        public void onNext(HttpResult<StoreInfo> result) {
                            // result.response is stored whatever result.code is, so a response
                            // with no body stores null.
                            mPreHelper.setStoreInfo(result.response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtil.e("store info---->" + e);
                        }
                    });
        }

    }

    private void getFisheryInfo(UserData userData) {
        // Same pattern as getStoreInfo, gated on the nullable getIsSiteHost flag instead.
        if (userData != null && userData.getIsSiteHost() != null && userData.getIsSiteHost()) {
            getDataRepository().loadString("http://203.0.113.10:8080/app/modules/anglingsite/getAnglingSiteByClientId?clientId=" + userData.getId())
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("fishery info---->" + s);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<FisheryInfo>>>() {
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
                        public void onNext(HttpResult<FisheryInfo> result) {
                            mPreHelper.setFisheryInfo(result.response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtil.e("fishery info---->" + e);
                        }
                    });

        }
    }

    private boolean validatePhoneNumber(String number) {
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9: "13812345678"
        // matches, "12812345678" fails on the second digit, and "1381234567" fails with only 10
        // digits. The pattern is compiled anew on every call.
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast and returns
     * false: phone first, then an empty password, then a length of 6 to 18 characters inclusive. A
     * 5-character password fails, 18 passes, 19 fails, and either length failure also clears the
     * password field.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(etUser.getText().toString()) || !validatePhoneNumber(etUser.getText().toString())) {
            showToast("请填写正确的手机号");
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            showToast("请填写密码");
        } else if (etPwd.getText().toString().length() < 6) {
            showToast("密码长度不能小于6位");
            etPwd.setText("");
        } else if (etPwd.getText().toString().length() > 18) {
            showToast("密码长度不能大于18位");
            etPwd.setText("");
        } else {
            return true;
        }
        return false;
    }
}
