/*
 * Lets the signed-in user change their password. The finish button's click handler reads the
 * stored user id, checks the three input fields, and sends the trimmed old and new passwords
 * through the data repository. The raw string reply is logged and parsed with Gson into an
 * HttpResult. Its code decides whether the host activity closes, and in both cases the server's
 * message is shown as a toast.
 */
package com.valdevik.fishmannew.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * description: 更新密码
 */

public class UpdatePwdFragment extends DaggerFragment {

    /**
     * Set by the view binding when views are bound and reset to null on unbind, so these fields
     * are only usable between those two points.
     */
    @BindView(R.id.et_old_pwd_value)
    EditText etOldPwdValue;
    @BindView(R.id.et_new_pwd_value)
    EditText etNewPwdValue;
    @BindView(R.id.et_ensure_pwd_value)
    EditText etEnsurePwdValue;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_update_pwd;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

    }


    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        // The id is read before validation runs, so this lookup happens on every tap, even when
        // the input is then rejected.
        int clientId = getDataRepository().getPreferencesHelper().getUserData().getId();
        if (validation()) {
            // Only the old and new passwords are sent; the confirmation field is used only by
            // validation. Both values are trimmed, so leading or trailing spaces never reach the
            // request.
            getDataRepository().updatePwd(clientId,
                    etOldPwdValue.getText().toString().trim(),
                    etNewPwdValue.getText().toString().trim())
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            LogUtil.i("update pwd --->" + s);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                        @Override
                        public Observable<HttpResult<Object>> call(String s) {
                            Gson gson = new GsonBuilder().create();
                            // The anonymous TypeToken subclass keeps the generic type
                            // HttpResult<Object> available at runtime for Gson. A parse failure
                            // thrown here travels down the chain to onError.
                            HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                            }.getType());
                            return Observable.just(obj);
                        }
                    })
                    .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                        @Override
                        public void onNext(HttpResult<Object> result) {
                            // A code of "1" means success: the message is shown and the hosting
                            // activity finishes. Any other code keeps the screen open and shows
                            // the server's message.
                            if (result.code.equals("1")) {
                                showToast(result.message);
                                mActivity.finish();
                            } else {
                                showToast(result.message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request and parsing errors both end here. The base handler runs
                            // first, then a fixed failure toast is shown instead of a server
                            // message.
                            super.onError(e);
                            showToast("更新密码失败");
                            LogUtil.i(" update pwd ---->" + e);
                        }
                    });
        }
    }

    /**
     * Checks the fields in order and stops at the first problem, showing one toast for it: empty
     * old password, empty new password, empty confirmation, then a mismatch between new and
     * confirmation. Example: new "b1" and confirmation "b1 " pass, because both are trimmed before
     * comparing.
     */
    private boolean validation() {
        if (StringUtils.isEmpty(etOldPwdValue.getText().toString().trim())) {
            showToast("请输入当前密码");
        } else if (StringUtils.isEmpty(etNewPwdValue.getText().toString().trim())) {
            showToast("请输入新密码");
        } else if (StringUtils.isEmpty(etEnsurePwdValue.getText().toString().trim())) {
            showToast("请输入确认新密码");
        } else if (!etNewPwdValue.getText().toString().trim().equals(etEnsurePwdValue.getText().toString().trim())) {
            showToast("新密码和确认密码不一致");
        } else {
            return true;
        }

        return false;
    }
}
