package com.valdevik.fishmannew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.data.ParamWechatLogin;
import com.valdevik.library.data.RxBus;

/**
 * Opened by WeChat with the sign-in result; a granted sign-in posts its code on RxBus as a
 * ParamWechatLogin for the login screen, and this screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * App id passed to WeChat when the API is created.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
        // An intent that does not come from WeChat is not handled; the screen just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent rather than the first.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types, such as pay results, only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ParamWechatLogin param = new ParamWechatLogin();
                // The cast holds because the type is COMMAND_SENDAUTH. Only the code is passed on.
                param.setCode(((SendAuth.Resp) resp).code);
                RxBus.getDefault().post(param);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.getInstance().showToast("取消授权");
            } else {
                ToastUtil.getInstance().showToast("授权失败");
            }
        }
        // The screen closes on every path, whatever the result.
        finish();
    }
}
