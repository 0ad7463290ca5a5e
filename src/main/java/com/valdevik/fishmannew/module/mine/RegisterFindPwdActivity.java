/*
 * Runs one screen that either registers a new account or resets a forgotten password, chosen by
 * the static REGISTER_OR_FIND_PWD flag. The flag is read when the views are set up and again on
 * each click of the main button. Asking for a code first checks the phone and password fields,
 * then asks the server whether that phone already has an account. In register mode it goes on only
 * if the account does not exist, in reset mode only if it does, and then it requests the code. A
 * reply with code "1" stores the returned value in serverAuthCode and starts a 60-second countdown
 * on the get-code text. Submitting compares the typed code with serverAuthCode before calling
 * register or forgetPwd, and on success opens the login screen and closes this one.
 */
package com.valdevik.fishmannew.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.NoDoubleClickListener;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * des 注册或者找回密码页面，共用一个界面，通过类型区分，0 注册， 1 找回密码
 */

public class RegisterFindPwdActivity extends DaggerActivity {

    @BindView(R.id.layout_back)
    RelativeLayout     layoutBack;
    @BindView(R.id.et_user_name)
    EditText           etUserName;
    @BindView(R.id.et_user_pwd)
    EditText           etUserPwd;
    @BindView(R.id.et_valid_num)
    EditText           etValidNum;
    @BindView(R.id.tv_get_valid_num)
    TextView           tvGetValidNum;
    @BindView(R.id.btn_next)
    Button             btnNext;
    @BindView(R.id.cbx_protocol)
    CheckBox           cbxProtocol;
    @BindView(R.id.tv_protocol_link)
    TextView           tvProtocolLink;
    @BindView(R.id.layout_protocol)
    RelativeLayout     layoutProtocol;
    @BindView(R.id.tv_title_login)
    TextView           tvTitleLogin;
    /**
     * Built once in initViewsAndEvents as an indeterminate progress dialog that a touch outside
     * cannot cancel.
     */
    private MaterialDialog mProgressBar;
    private Intent         intent;
    /**
     * Set only from a code reply whose code is "1" in sendAuthCode; holds the value the typed code
     * must equal in registerValidation.
     */
    private String         serverAuthCode;
    /**
     * Kept in a field so the tick callback can stop its own countdown when it reaches zero; it is
     * also added to the inherited mSubscriptions.
     */
    private Subscription   mIntervalSubscription;

    public static final int MODE_REGISTER        = 0;
    public static final int MODE_FIND_PWD        = 1;
    /**
     * Static, so it is shared by every instance and keeps the last value assigned for the life of
     * the process; initViewsAndEvents, onClick and registerValidation each read it at call time.
     */
    public static       int REGISTER_OR_FIND_PWD = MODE_REGISTER;
    /**
     * Countdown length in seconds before a new code can be requested; startTimer shows this value
     * first and counts down from it.
     */
    private static      int VALIDATION_NUMBER_THRESHOLD = 60;

    @Override
    protected int getContentViewID() {
        return R.layout.prj_activity_register;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The mode sets the title, the button text and whether the agreement row shows; INVISIBLE
        // hides the row but keeps its layout space, unlike GONE.
        if (REGISTER_OR_FIND_PWD == MODE_REGISTER) {
            tvTitleLogin.setText("注册");
            layoutProtocol.setVisibility(View.VISIBLE);
            btnNext.setText("注册");
        } else {
            tvTitleLogin.setText("重置密码");
            layoutProtocol.setVisibility(View.INVISIBLE);
            btnNext.setText("现在重置");
        }

        // The get-code view is not in the @OnClick list, so its listener is attached here.
        tvGetValidNum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                requestValidationCode();
            }
        });
        // The agreement starts checked, so the agreement step in registerValidation passes unless
        // the user unticks it.
        cbxProtocol.setChecked(true);
        mProgressBar = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .canceledOnTouchOutside(false)
                .build();
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * cbx_protocol and layout_protocol are bound here but fall to the default branch, so this
     * method does nothing for them.
     */
    @OnClick({R.id.layout_back, R.id.btn_next, R.id.cbx_protocol, R.id.tv_protocol_link, R.id.layout_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            // One button submits either form; which request runs depends on the mode flag at the
            // moment of the click.
            case R.id.btn_next:
                if (REGISTER_OR_FIND_PWD == MODE_FIND_PWD) {
                    doFindPwd();
                } else {
                    doRegisterNow();
                }
                break;
            case R.id.tv_protocol_link:
                // Opens the user agreement in the in-app web page, passing its address under the
                // key_url extra.
                intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.10:8080/51fishing/rules/usageAgreement.jsp");
                mContext.startActivity(intent);

                break;
            default:
                break;
        }
    }


    /**
     * Nothing is requested unless authCodeValidation passes. The code URL is built before the
     * existence check so that either branch's callback can send to the same address. For example,
     * in register mode a reply whose response is "true" means the phone is taken, so only the
     * server message is shown; in reset mode a response of "false" means there is no such user.
     */
    private void requestValidationCode() {
        if (authCodeValidation()) {
            final String urlSendAuthCode = "http://203.0.113.10:8080/51fishing/modules/profile/getAuthCode?phone="
                    + etUserName.getText().toString();

            // Both branches call the same existence endpoint and differ only in which response
            // string stops the code from being sent.
            if (REGISTER_OR_FIND_PWD == MODE_REGISTER) { //注册
                getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/profile/checkUserIsExist?login=" + etUserName.getText().toString())
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                LogUtil.i("check user exits---->" + s);
                            }
                        })
                        .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                            @Override
                            public Observable<HttpResult<Object>> call(String s) {
                                // Parses the raw text into HttpResult<Object>; the TypeToken keeps
                                // the generic type that erasure would otherwise drop. A parse
                                // exception thrown inside flatMap reaches onError, not onNext.
                                Gson gson = new GsonBuilder().create();
                                HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                                }.getType());
                                return Observable.just(obj);
                            }
                        })
                        .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                            @Override
                            public void onNext(HttpResult<Object> result) {
                                // The response is compared as the string "true"; any other value,
                                // including "false", goes on to send the code.
                                if (result.response.equals("true")) {
                                    //已存在
                                    showToast(result.message);
                                } else {
                                    sendAuthCode(urlSendAuthCode);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base HttpSubscriber error handling runs first, then the
                                // failure is logged here.
                                super.onError(e);
                                LogUtil.i("check user exits---->" + e);

                            }
                        });
            }else{ //修改密码
                getDataRepository().loadString("http://203.0.113.10:8080/51fishing/modules/profile/checkUserIsExist?login=" + etUserName.getText().toString())
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                LogUtil.i("check user exits---->" + s);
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
                                // This is the reverse of the register check: "false" means the
                                // phone has no account, so no reset code is sent.
                                if (result.response.equals("false")) {
                                    //不存在
                                    showToast(result.message);
                                } else {
                                    sendAuthCode(urlSendAuthCode);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.i("check user exits---->" + e);

                            }
                        });
            }

        }
    }

    /**
     * Takes the full code-request URL built by requestValidationCode. The reply is parsed as
     * HttpResult<String> because its response field carries the code value that registerValidation
     * later compares against.
     */
    private void sendAuthCode( String url) {
        getDataRepository().loadString(url)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // the response carries the code itself, so it is not logged
                        LogUtil.i("auth code ---> response received");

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
                        // Only code "1" counts as sent. Any other code, like a failed request in
                        // onError, shows the same retry toast and leaves serverAuthCode and the
                        // get-code view unchanged.
                        if (result.code.equals("1")) {
                            startTimer();
                            // Replaces any earlier value, so after a resend only the newest code
                            // passes registerValidation.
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

    /**
     * Disables the get-code view and counts down once per second. interval first emits 0 after one
     * second, so time = 60 - (0 + 1) = 59. The tick with second 59 gives 0, which re-enables the
     * view and ends the subscription, so the label reads 60 down to 1 over 60 seconds.
     */
    private void startTimer() {
        showToast("验证码发送成功");
        tvGetValidNum.setText("重新获取"+VALIDATION_NUMBER_THRESHOLD);
        // Taps are blocked during the countdown; clicking is turned back on only when the count
        // reaches zero.
        tvGetValidNum.setClickable(false);
        // observeOn(mainThread) delivers each tick on the UI thread, which the text and clickable
        // updates need.
        mIntervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {

                        long time = VALIDATION_NUMBER_THRESHOLD - (second + 1);
                        if (time == 0) {
                            tvGetValidNum.setClickable(true);
                            tvGetValidNum.setText("重新获取");
                            // The field was assigned when subscribe returned, a second before the
                            // first tick, so it is set by the time this runs.
                            mIntervalSubscription.unsubscribe();
                        } else {

                            tvGetValidNum.setText("重新获取" + (String.valueOf(time)));
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Also held in the base class's subscription set alongside the activity's other
        // subscriptions.
        mSubscriptions.add(mIntervalSubscription);
    }

    /**
     * Runs registerValidation, which also requires the typed code to equal serverAuthCode, and
     * then sends the trimmed phone and new password to forgetPwd.
     */
    private void doFindPwd() {
        if (registerValidation()) {
            String userName = etUserName.getText().toString().trim();
            String newPwd = etUserPwd.getText().toString().trim();
            getDataRepository().forgetPwd(userName, newPwd)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("find pwd --->" + s);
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
                            // Success is code "1"; any other code shows the server message and
                            // leaves the form filled for another try.
                            if (result.code.equals("1")) {
                                showToast("重置密码成功，可以登录啦");
                                // Calling finish() after starting login takes this screen off the
                                // back stack, so pressing Back on the login screen does not return
                                // here.
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                showToast(result.message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("重置密码失败");
                            LogUtil.e(" find pwd ---->" + e);
                        }
                    });
        }
    }

    /**
     * Same flow as doFindPwd but calls register; in this mode validation also requires the
     * agreement box to be checked.
     */
    private void doRegisterNow() {

        if (registerValidation()) {
            String userName = etUserName.getText().toString().trim();
            String pwd = etUserPwd.getText().toString().trim();
            getDataRepository().register(userName, pwd)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("register --->" + s);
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
                            // Same success rule as the reset flow: only code "1" moves on to
                            // login.
                            if (result.code.equals("1")) {
                                showToast("注册成功，可以登录啦");
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                showToast(result.message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("注册失败");
                            LogUtil.e(" register ---->" + e);
                        }
                    });
        }
    }

    /**
     * Accepts exactly 11 digits where the first is 1 and the second is 3 to 9: "13812345678"
     * passes, while "12812345678" and "1381234567" fail. The pattern is compiled again on every
     * call.
     */
    private boolean validatePhoneNumber(String number) {
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows. The password
     * must be 6 to 18 characters inclusive, and the agreement check applies only in register mode.
     */
    private boolean registerValidation() {

        if (TextUtils.isEmpty(etUserName.getText().toString()) || !validatePhoneNumber(etUserName.getText().toString())) {
            showToast("请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(etUserPwd.getText().toString())) {
            showToast("请填写密码");
            return false;
        } else if (etUserPwd.getText().toString().length() < 6) {
            showToast("密码长度不能小于6位");
            return false;
        } else if (etUserPwd.getText().toString().length() > 18) {
            showToast("密码长度不能大于18位");
            return false;
        } else if (TextUtils.isEmpty(etValidNum.getText().toString())) {
            showToast("请填写验证码");
            return false;
        } else if (!etValidNum.getText().toString().equals(serverAuthCode)) {
            showToast("请填写正确的验证码");
            return false;
        } else if (REGISTER_OR_FIND_PWD == MODE_REGISTER && !cbxProtocol.isChecked()) {
            showToast("请阅读用户协议并同意");
            return false;
        }
        return true;
    }

    /**
     * Does the same phone and password checks as registerValidation but skips the code and
     * agreement steps, so a code can be requested before one has been typed.
     */
    private boolean authCodeValidation() {
        if (TextUtils.isEmpty(etUserName.getText().toString()) || !validatePhoneNumber(etUserName.getText().toString())) {
            showToast("请填写正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(etUserPwd.getText().toString())) {
            showToast("请填写密码");
            return false;
        } else if (etUserPwd.getText().toString().length() < 6) {
            showToast("密码长度不能小于6位");
            return false;
        } else if (etUserPwd.getText().toString().length() > 18) {
            showToast("密码长度不能大于18位");
            return false;
        }
        return true;
    }
}
