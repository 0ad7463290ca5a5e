/*
 * Pressing the use button trims the typed code and, if any is left, useCoupon sends it with the
 * stored fishery id and session token through the data repository. The answer arrives as a raw
 * JSON string. It is logged, parsed with Gson into an HttpResult and shown in tvResult, with a
 * toast of the server message. The running request is held in mSubscriptionUseCoupon and ended in
 * onDestroy.
 */
package com.valdevik.fishmannew.module.scan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Coupon check-off for a fishery owner: the coupon code is read into the code field (there is no
 * camera scanner here, so the code is typed or handed in there) and sent to the server with the
 * owner's fishery; the server's answer is shown under it.
 */
public class CaptureActivity extends DaggerActivity implements View.OnClickListener {

    private EditText etCode;
    private TextView tvResult;
    /**
     * Latest coupon request; each tap on the use button replaces it.
     */
    private Subscription mSubscriptionUseCoupon;

    @Override
    protected int getContentViewID() {
        return R.layout.mod_activity_capture;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        etCode = findViewById(R.id.mod_et_capture_code);
        tvResult = findViewById(R.id.mod_tv_capture_result);
        findViewById(R.id.mod_capture_back).setOnClickListener(this);
        findViewById(R.id.mod_btn_capture_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mod_capture_back:
                finish();
                break;
            case R.id.mod_btn_capture_use:
                // Trimmed, so a code of only spaces reaches the check as empty text and no request
                // is sent.
                String code = etCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入优惠码");
                } else {
                    useCoupon(code);
                }
                break;
        }
    }

    /**
     * The fishery id goes as clientId, as in the owner's other coupon requests.
     */
    private void useCoupon(String code) {
        // getFisheryInfo and getUserData return null when nothing is stored under their keys, so
        // this needs a signed-in owner whose fishery has been saved.
        PreferencesHelper preferencesHelper = getDataRepository().getPreferencesHelper();
        String clientId = String.valueOf(preferencesHelper.getFisheryInfo().getId());
        String stk = preferencesHelper.getUserData().getToken().getStk();
        // Shown while the request runs; onNext or onError replaces it.
        tvResult.setText("正在核销...");
        mSubscriptionUseCoupon = getDataRepository().useCoupon(code, clientId, stk)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.i("---->use coupon " + s);
                    }
                })
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String s) {
                        Gson gson = new GsonBuilder().create();
                        // The TypeToken keeps the generic type so Gson builds an HttpResult with
                        // an untyped response; only code and message are read below.
                        HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                        }.getType());
                        return Observable.just(obj);
                    }
                })
                .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Code "1" is a checked-off coupon; any other code is refused with the
                        // server's reason.
                        if ("1".equals(result.code)) {
                            tvResult.setText("核销成功：" + result.message);
                            // Cleared only on success, so a refused code stays in the field to be
                            // corrected.
                            etCode.setText("");
                        } else {
                            tvResult.setText("核销失败：" + result.message);
                        }
                        // The toast repeats the server message for both outcomes.
                        showToast(result.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network or parsing failure gives this fixed text, without a server
                        // message.
                        tvResult.setText("核销失败，请稍后再试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a request still running, so its callbacks no longer write to the views of a
        // finished screen.
        if (mSubscriptionUseCoupon != null && !mSubscriptionUseCoupon.isUnsubscribed()) {
            mSubscriptionUseCoupon.unsubscribe();
        }
    }
}
