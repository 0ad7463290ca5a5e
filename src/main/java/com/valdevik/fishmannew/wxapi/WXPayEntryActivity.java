package com.valdevik.fishmannew.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valdevik.fishmannew.ToastUtil;
import com.valdevik.fishmannew.data.ParamWechatPay;
import com.valdevik.library.data.RxBus;

/**
 * Opened by WeChat with the pay result; a paid order posts a ParamWechatPay on RxBus so the detail
 * screen takes the coupon, anything else only shows a toast. This screen closes at once.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The event carries no data. Only a paid order posts it.
                RxBus.getDefault().post(new ParamWechatPay());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.getInstance().showToast("支付已取消");
            } else {
                ToastUtil.getInstance().showToast("支付失败");
            }
        }
        finish();
    }
}
