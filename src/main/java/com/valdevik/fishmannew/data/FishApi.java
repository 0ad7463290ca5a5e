/*
 * Declares the app's HTTP calls as a Retrofit service whose methods each return an RxJava
 * Observable. Every method takes its target address per call through @Url, so the caller chooses
 * the endpoint, while the annotations fix only the verb and, for POSTs, the JSON content type;
 * each @Body argument is serialized by the converter the Retrofit instance was built with. Most
 * calls return the raw ResponseBody, which the subscriber must read and close; only wechatLogin
 * and qqLogin have their reply parsed into HttpResult<UserData>. A request is sent when its
 * Observable is subscribed, and again on each further subscription.
 */
package com.valdevik.fishmannew.data;

import com.valdevik.library.data.bean.UserData;
import com.valdevik.library.data.net.HttpResult;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface FishApi {

    /**
     * Interface fields are implicitly public static final, so this constant is shared by every
     * user of FishApi and cannot be reassigned.
     */
    static final String end_point = "http://203.0.113.10:8080/";

    /**
     * json param
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> updatePwd(@Url String url, @Body UpdatePwdParam param);


    /**
     * The only GET here: it carries no body, so any parameters must already be encoded in the url
     * string.
     */
    @GET
    Observable<ResponseBody> getUrl(@Url String url);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getMainListInfo(@Url String url, @Body ParamNewsMainList param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> login(@Url String url, @Body ParamLoginRegister param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> register(@Url String url, @Body ParamLoginRegister param);

    /**
     * The converter parses the reply into HttpResult<UserData>, so a body that does not fit that
     * shape ends the Observable with an error instead of reaching onNext.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<UserData>> wechatLogin(@Url String url, @Body ParamWechatLogin param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<UserData>> qqLogin(@Url String url, @Body ParamQQLogin param);
    /**
     * The whole UserData object is sent as the body, not just the fields the caller changed.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> updateProfile(@Url String url, @Body UserData param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getNewsDetailInfo(@Url String url, @Body ParamNews param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> newsPraise(@Url String url, @Body ParamNews param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> newsCollect(@Url String url, @Body ParamNews param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getCommentInfo(@Url String url, @Body ParamNews param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> sendCommentInfo(@Url String url, @Body ParamComment param);

    /**
     * updateFishery and applyFishery send the same ApplyFishery body; only the url passed in tells
     * the server which of the two operations to run.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> updateFishery(@Url String url, @Body ApplyFishery param);
    /**
     * Takes any object as the body, so one method can post payloads that have no dedicated method
     * here; a mismatched body type shows up only at runtime.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> postUrl(@Url String url, @Body Object body);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> deleteMyRelease(@Url String url, @Body ParamNews param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> deleteMyCollect(@Url String url, @Body ParamCollect param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getMyPage(@Url String url, @Body ParamGetPage param);

    /**
     * Same pairing as the fishery calls: updateStore and applyStore share ApplyStore and differ
     * only in the url.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> updateStore(@Url String url, @Body ApplyStore param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> applyStore(@Url String url, @Body ApplyStore param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> countCouponByCounponId(@Url String url, @Body ParamCountCoupon param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getCoupon(@Url String url, @Body ParamCouponList param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> takeCoupon(@Url String url, @Body ParamCouponTake param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getScoreDetail(@Url String url, @Body ParamScore param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> replyComment(@Url String url, @Body ParamReplyComment param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> commentPraise(@Url String url, @Body ParamCommentPraise param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getVideo(@Url String url, @Body ParamGetPage2 param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> addFeedBack(@Url String url, @Body ParamFeedBack param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getNewsDetailVideoInfo(@Url String url, @Body ParamNews detailParam);

    /**
     * Shares ParamGetPage2 with getVideo; the two differ only in the url the caller passes.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getYoukuVideo(@Url String url, @Body ParamGetPage2 param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> publishCoupon(@Url String url, @Body CouponRelease param);
    /**
     * Posts a FishingDataList, whose nested sections carry the details of one post for each kind
     * of entry.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> releaseFishingData(@Url String url, @Body FishingDataList param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> unifiedOrder(@Url String url, @Body ParamUnifiedOrder param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> addNewsDetailVideoInfo(@Url String url, @Body ParamUploadNewsVideo param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> countPublisherCouponUse(@Url String url, @Body ParamPublisherCoupon param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> useCoupon(@Url String url, @Body ParamCouponUse param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> searchTitle(@Url String url, @Body ParamSearchTitle param);

    /**
     * Same request body as qqLogin, but returns the raw ResponseBody, so the caller parses the
     * reply itself.
     */
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> qqLoginGetString(@Url String url, @Body ParamQQLogin param);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> applyFishery(@Url String url, @Body ApplyFishery applyFishery);

    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ResponseBody> getTemplate(@Url String url, @Body ParamTemplate param);
}
