package com.valdevik.fishmannew.data;

/**
 * 微信支付回调事件: posted on RxBus when WeChat Pay returns to the app; the detail screen then
 * takes the coupon.
 */
public class ParamWechatPay {
}
