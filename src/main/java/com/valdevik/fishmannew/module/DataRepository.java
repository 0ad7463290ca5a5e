/*
 * Builds one OkHttp client and one Retrofit FishApi in the constructor, then turns each public
 * method into a single request. Each method fills a parameter object, posts it to MODULES plus a
 * path, and reads the reply body as text through toStr. The two social logins skip toStr and let
 * the Gson converter parse the reply into HttpResult of UserData. Every returned Observable passes
 * through schedule last, so nothing runs until it is subscribed, and each subscriber gets one
 * value or an error. The API instance and the preferences helper are the only state, and both are
 * fixed after construction.
 */
package com.valdevik.fishmannew.module;

import android.content.Context;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.data.ApplyFishery;
import com.valdevik.fishmannew.data.ApplyStore;
import com.valdevik.fishmannew.data.CouponRelease;
import com.valdevik.fishmannew.data.FishApi;
import com.valdevik.fishmannew.data.FishingDataList;
import com.valdevik.fishmannew.data.ParamCollect;
import com.valdevik.fishmannew.data.ParamComment;
import com.valdevik.fishmannew.data.ParamCommentPraise;
import com.valdevik.fishmannew.data.ParamCountCoupon;
import com.valdevik.fishmannew.data.ParamCouponList;
import com.valdevik.fishmannew.data.ParamCouponTake;
import com.valdevik.fishmannew.data.ParamCouponUse;
import com.valdevik.fishmannew.data.ParamFeedBack;
import com.valdevik.fishmannew.data.ParamGetPage;
import com.valdevik.fishmannew.data.ParamGetPage2;
import com.valdevik.fishmannew.data.ParamLoginRegister;
import com.valdevik.fishmannew.data.ParamNews;
import com.valdevik.fishmannew.data.ParamNewsMainList;
import com.valdevik.fishmannew.data.ParamPublisherCoupon;
import com.valdevik.fishmannew.data.ParamQQLogin;
import com.valdevik.fishmannew.data.ParamReplyComment;
import com.valdevik.fishmannew.data.ParamScore;
import com.valdevik.fishmannew.data.ParamSearchTitle;
import com.valdevik.fishmannew.data.ParamTemplate;
import com.valdevik.fishmannew.data.ParamUnifiedOrder;
import com.valdevik.fishmannew.data.ParamWechatLogin;
import com.valdevik.fishmannew.data.UpdatePwdParam;
import com.valdevik.library.data.PreferencesHelper;
import com.valdevik.library.data.bean.UserData;
import com.valdevik.library.data.net.HttpResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The data layer center: every server call of the app goes through here, on the io scheduler,
 * with results delivered on the main thread. Most calls hand back the raw response text, which
 * the screens parse into HttpResult themselves.
 */
public class DataRepository {

    /**
     * Prefix for every app endpoint; for example, MODULES + "profile/login" gives end_point
     * followed by app/modules/profile/login.
     */
    private static final String MODULES = FishApi.end_point + "app/modules/";

    /**
     * Kept only to be handed out by getPreferencesHelper; no request here reads it.
     */
    private final PreferencesHelper mPreferencesHelper;
    private final FishApi mFishApi;

    public DataRepository(Context context, PreferencesHelper preferencesHelper) {
        mPreferencesHelper = preferencesHelper;
        // A connect that takes over 15 seconds, or a read that waits over 30, fails the request
        // with an IOException, which arrives in onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Every request goes to the configured server, whatever address the code names.
                        Request request = chain.request();
                        // newBuilder keeps the method, headers and body, so only the url is
                        // replaced, and the rewritten request is the one actually sent.
                        return chain.proceed(request.newBuilder()
                                .url(FishManUtils.toServer(request.url().toString()))
                                .build());
                    }
                })
                .build();
        // Retrofit requires a base url, but every call here passes a full url string.
        // GsonConverterFactory.create() uses a default Gson, so null fields are dropped from
        // bodies and unset ints are sent as 0. The RxJava adapter lets FishApi methods return
        // Observables.
        mFishApi = new Retrofit.Builder()
                .baseUrl(FishApi.end_point)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FishApi.class);
    }

    public PreferencesHelper getPreferencesHelper() {
        return mPreferencesHelper;
    }

    /**
     * GET of a full url; the response text.
     */
    public Observable<String> loadString(String url) {
        // Nothing is sent until the returned Observable is subscribed, and each new subscription
        // makes a new request.
        return toStr(mFishApi.getUrl(url));
    }

    /**
     * POST of any object as the JSON body to a full url; the response text.
     */
    public Observable<String> postString(String url, Object body) {
        // Gson serialises the body from its fields, so any of the Param objects, or another plain
        // object, can be passed.
        return toStr(mFishApi.postUrl(url, body));
    }

    public Observable<String> login(String login, String password) {
        // Login and register send the same body shape from loginParam; only the path differs.
        return toStr(mFishApi.login(MODULES + "profile/login", loginParam(login, password)));
    }

    public Observable<String> register(String login, String password) {
        return toStr(mFishApi.register(MODULES + "profile/register", loginParam(login, password)));
    }

    public Observable<String> forgetPwd(String login, String newPassword) {
        // Goes through the generic postUrl rather than a dedicated FishApi method.
        return toStr(mFishApi.postUrl(MODULES + "profile/forgetPwd", loginParam(login, newPassword)));
    }

    public Observable<String> updatePwd(int clientId, String oldPwd, String newPwd) {
        UpdatePwdParam param = new UpdatePwdParam();
        param.setClientId(clientId);
        param.setOldPwd(oldPwd);
        param.setNewPwd(newPwd);
        return toStr(mFishApi.updatePwd(MODULES + "profile/updatePwd", param));
    }

    public Observable<String> updateProfile(UserData userData) {
        // The whole UserData object becomes the body, so every non-null field of it is sent, not
        // only the changed ones.
        return toStr(mFishApi.updateProfile(MODULES + "profile/updateProfile", userData));
    }

    public Observable<HttpResult<UserData>> wechatLogin(String code, String appId) {
        ParamWechatLogin param = new ParamWechatLogin();
        param.setCode(code);
        param.setAppId(appId);
        // This reply is parsed by the Gson converter rather than read as text, so a body that does
        // not fit HttpResult fails in onError instead of reaching the caller.
        return schedule(mFishApi.wechatLogin(MODULES + "integration/wechat/login", param));
    }

    public Observable<HttpResult<UserData>> qqLogin(String appId, String accessToken, String openId) {
        ParamQQLogin param = new ParamQQLogin();
        param.setAppId(appId);
        param.setAccessToken(accessToken);
        param.setOpenId(openId);
        return schedule(mFishApi.qqLogin(MODULES + "integration/tencent/login", param));
    }

    /**
     * One page of a channel's news; newsId is the paging cursor (a page number for channel "2").
     */
    public Observable<String> getMainListInfoString(String cityId, String navId, String newsId, String searchType) {
        ParamNewsMainList param = new ParamNewsMainList();
        param.setCityId(cityId);
        param.setNavId(navId);
        // The caller's cursor is sent through setCurrentNewsId; no default value is filled in
        // here.
        param.setCurrentNewsId(newsId);
        param.setSearchType(searchType);
        return toStr(mFishApi.getMainListInfo(MODULES + "news/searchNewsList", param));
    }

    public Observable<String> searchTitle(String title, String pageIndex, String pageSize) {
        ParamSearchTitle param = new ParamSearchTitle();
        param.setTitle(title);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        return toStr(mFishApi.searchTitle(MODULES + "news/searchTitle", param));
    }

    public Observable<String> getNewsDetailInfoString(String newsId, String clientId) {
        return toStr(mFishApi.getNewsDetailInfo(MODULES + "news/searchNewsDetail",
                newsParam(clientId, newsId)));
    }

    public Observable<String> getNewsDetailVideoInfo(String newsId) {
        // clientId is null here, so under the default Gson the body carries only newsId.
        return toStr(mFishApi.getNewsDetailVideoInfo(MODULES + "news/searchNewsVideo",
                newsParam(null, newsId)));
    }

    public Observable<String> newsPraise(String clientId, String newsId) {
        return toStr(mFishApi.newsPraise(MODULES + "news/praiseNews", newsParam(clientId, newsId)));
    }

    /**
     * Collects the news, or takes the collection back when collectId is set.
     */
    public Observable<String> newsCollect(String clientId, String newsId, String collectId) {
        ParamNews param = newsParam(clientId, newsId);
        // When collectId is null, Gson omits the key, so the body holds just clientId and newsId.
        param.setCollectId(collectId);
        return toStr(mFishApi.newsCollect(MODULES + "news/collectNews", param));
    }

    public Observable<String> deleteMyRelease(String clientId, String newsId) {
        return toStr(mFishApi.deleteMyRelease(MODULES + "news/deleteMyRelease", newsParam(clientId, newsId)));
    }

    public Observable<String> deleteMyCollect(String clientId, String collectId) {
        ParamCollect param = new ParamCollect();
        param.setClientId(clientId);
        param.setCollectId(collectId);
        return toStr(mFishApi.deleteMyCollect(MODULES + "news/deleteMyCollect", param));
    }

    public Observable<String> getMyRelease(int pageIndex, String clientId, int pageSize) {
        // The three page lists share pageParam and FishApi.getMyPage, and only the path decides
        // which list comes back; pageIndex 2 with pageSize 10, for example, posts clientId with
        // pageIndex 2 and pageSize 10 as JSON numbers.
        return toStr(mFishApi.getMyPage(MODULES + "news/searchMyRelease", pageParam(pageIndex, clientId, pageSize)));
    }

    public Observable<String> getMyCollect(int pageIndex, String clientId, int pageSize) {
        return toStr(mFishApi.getMyPage(MODULES + "news/searchMyCollect", pageParam(pageIndex, clientId, pageSize)));
    }

    public Observable<String> getMyComment(int pageIndex, String clientId, int pageSize) {
        return toStr(mFishApi.getMyPage(MODULES + "comment/searchMyComment", pageParam(pageIndex, clientId, pageSize)));
    }

    public Observable<String> releaseFishingData(FishingDataList fishingData) {
        // The FishingDataList is posted exactly as given; nothing is checked or filled in here.
        return toStr(mFishApi.releaseFishingData(MODULES + "news/releaseNews", fishingData));
    }

    public Observable<String> getTemplate(String clientId, Integer navId, Integer templateFlag) {
        ParamTemplate param = new ParamTemplate();
        param.setClientId(clientId);
        param.setNavId(navId);
        param.setTemplateFlag(templateFlag);
        return toStr(mFishApi.getTemplate(MODULES + "news/searchTemplate", param));
    }

    /**
     * The comments of a news item, page pageIndex.
     */
    public Observable<String> getCommentInfoString(String newsId, String pageIndex, String clientId) {
        ParamNews param = newsParam(clientId, newsId);
        // ParamNews keeps the page as a string, so page 1 goes out as "1".
        param.setPageIndex(pageIndex);
        return toStr(mFishApi.getCommentInfo(MODULES + "comment/searchComment", param));
    }

    public Observable<String> sendCommentInfoString(String cityName, String clientId, String comment, String newsId) {
        ParamComment param = new ParamComment();
        param.setCityName(cityName);
        param.setClientId(clientId);
        param.setComment(comment);
        param.setNewsId(newsId);
        return toStr(mFishApi.sendCommentInfo(MODULES + "comment/addComment", param));
    }

    public Observable<String> replyComment(String clientId, String commentId, String reply, String cityName) {
        ParamReplyComment param = new ParamReplyComment();
        param.setClientId(clientId);
        param.setCommentId(commentId);
        param.setReply(reply);
        param.setCityName(cityName);
        return toStr(mFishApi.replyComment(MODULES + "comment/replyComment", param));
    }

    public Observable<String> commentPraise(String clientId, String commentId) {
        ParamCommentPraise param = new ParamCommentPraise();
        param.setClientId(clientId);
        param.setCommentId(commentId);
        return toStr(mFishApi.commentPraise(MODULES + "comment/praiseComment", param));
    }

    public Observable<String> getVideo(String pageIndex, String pageSize) {
        // Both video lists share page2Param, whose string fields send page and size as JSON
        // strings, unlike the int paging in pageParam.
        return toStr(mFishApi.getVideo(MODULES + "video/searchVideo", page2Param(pageIndex, pageSize)));
    }

    public Observable<String> getYoukuVideo(String pageIndex, String pageSize) {
        return toStr(mFishApi.getYoukuVideo(MODULES + "video/searchYoukuVideo", page2Param(pageIndex, pageSize)));
    }

    public Observable<String> addFeedBack(String clientName, int clientId, String contact, String content, String picLink) {
        ParamFeedBack param = new ParamFeedBack();
        param.setClientName(clientName);
        param.setClientId(clientId);
        param.setContact(contact);
        param.setContent(content);
        param.setPicLink(picLink);
        return toStr(mFishApi.addFeedBack(MODULES + "feedback/addFeedBack", param));
    }

    public Observable<String> getScoreDetail(int pageSize, String clientId, int currentId) {
        ParamScore param = new ParamScore();
        // The page size is stored through setNum, and currentId is passed on as given.
        param.setNum(pageSize);
        param.setClientId(clientId);
        param.setCurrentId(currentId);
        return toStr(mFishApi.getScoreDetail(MODULES + "score/searchScoreDetail", param));
    }

    public Observable<String> applyFishery(ApplyFishery applyFishery) {
        // Applying and updating send the same ApplyFishery type to different paths, so one object
        // shape serves both; the same holds for the two store calls below.
        return toStr(mFishApi.applyFishery(MODULES + "anglingsite/applyAnglingSite", applyFishery));
    }

    public Observable<String> updateFishery(ApplyFishery applyFishery) {
        return toStr(mFishApi.updateFishery(MODULES + "anglingsite/updateAnglingSite", applyFishery));
    }

    public Observable<String> applyStore(ApplyStore applyStore) {
        return toStr(mFishApi.applyStore(MODULES + "kitshop/applyKitShop", applyStore));
    }

    public Observable<String> updateStore(ApplyStore applyStore) {
        return toStr(mFishApi.updateStore(MODULES + "kitshop/updateKitShop", applyStore));
    }

    /**
     * The user's coupons of one status (3 unused, 4 used, 5 expired), pageSize after the cursor
     * currentId (-1 for the first page).
     */
    public Observable<String> getClientCoupon(int status, int pageSize, String clientId, int currentId, String stk) {
        ParamCouponList param = new ParamCouponList();
        param.setStatus(status);
        // The page size is stored through setNum, as in getScoreDetail.
        param.setNum(pageSize);
        param.setClientId(clientId);
        param.setCurrentId(currentId);
        param.setStk(stk);
        return toStr(mFishApi.getCoupon(MODULES + "coupon/getClientCoupon", param));
    }

    /**
     * The coupons a fishery published, with their counts.
     */
    public Observable<String> getPublisherCoupon(String clientId, String stk) {
        ParamCouponList param = new ParamCouponList();
        // Only clientId and stk are set, so the other fields of the shared ParamCouponList keep
        // their defaults.
        param.setClientId(clientId);
        param.setStk(stk);
        return toStr(mFishApi.getCoupon(MODULES + "coupon/getPublisherCoupon", param));
    }

    public Observable<String> countPublisherCouponUse(int pageIndex, String clientId, int pageSize) {
        ParamPublisherCoupon param = new ParamPublisherCoupon();
        param.setPageIndex(pageIndex);
        param.setClientId(clientId);
        param.setPageSize(pageSize);
        return toStr(mFishApi.countPublisherCouponUse(MODULES + "coupon/countPublisherCouponUse", param));
    }

    public Observable<String> countCouponUseByCouponId(String couponId, int pageIndex, int pageSize) {
        ParamCountCoupon param = new ParamCountCoupon();
        param.setCouponId(couponId);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        return toStr(mFishApi.countCouponByCounponId(MODULES + "coupon/countCouponUseByCouponId", param));
    }

    public Observable<String> publishCoupon(CouponRelease couponRelease) {
        return toStr(mFishApi.publishCoupon(MODULES + "coupon/publishCoupon", couponRelease));
    }

    public Observable<String> takeCoupon(String clientId, String publisher, String couponId, String stk, String price) {
        ParamCouponTake param = new ParamCouponTake();
        param.setClientId(clientId);
        param.setPublisher(publisher);
        param.setCouponId(couponId);
        param.setStk(stk);
        param.setPrice(price);
        // price is passed on untouched as a string, e.g. "100" for 100 fen.
        return toStr(mFishApi.takeCoupon(MODULES + "coupon/takeCoupon", param));
    }

    /**
     * Checks off a scanned coupon code for the fishery of clientId.
     */
    public Observable<String> useCoupon(String code, String clientId, String stk) {
        ParamCouponUse param = new ParamCouponUse();
        param.setCode(code);
        param.setClientId(clientId);
        param.setStk(stk);
        return toStr(mFishApi.useCoupon(MODULES + "coupon/useCoupon", param));
    }

    /**
     * Asks the server for a WeChat Pay order of totalFee (in fen).
     */
    public Observable<String> wechatUnifiedOrder(String totalFee) {
        ParamUnifiedOrder param = new ParamUnifiedOrder();
        param.setTotalFee(totalFee);
        return toStr(mFishApi.unifiedOrder(MODULES + "integration/wechat/unifiedOrder", param));
    }

    /**
     * Shared by login, register and forgetPwd, so the three bodies keep the same shape.
     */
    private ParamLoginRegister loginParam(String login, String password) {
        ParamLoginRegister param = new ParamLoginRegister();
        param.setLogin(login);
        param.setPassword(password);
        return param;
    }

    /**
     * A null argument is omitted from the JSON, as happens for clientId in getNewsDetailVideoInfo;
     * callers add collectId or pageIndex afterwards when they need them.
     */
    private ParamNews newsParam(String clientId, String newsId) {
        ParamNews param = new ParamNews();
        param.setClientId(clientId);
        param.setNewsId(newsId);
        return param;
    }

    /**
     * Takes its arguments in the order pageIndex, clientId, pageSize, the same order the three
     * getMy methods receive them.
     */
    private ParamGetPage pageParam(int pageIndex, String clientId, int pageSize) {
        ParamGetPage param = new ParamGetPage();
        param.setPageIndex(pageIndex);
        param.setClientId(clientId);
        param.setPageSize(pageSize);
        return param;
    }

    private ParamGetPage2 page2Param(String pageIndex, String pageSize) {
        ParamGetPage2 param = new ParamGetPage2();
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        return param;
    }

    /**
     * The map comes before schedule, so body.string() runs on the io thread, not the main thread.
     * It reads the whole reply and closes the body. An IOException while reading is rethrown
     * unchecked by Exceptions.propagate, so it reaches onError.
     */
    private Observable<String> toStr(Observable<ResponseBody> observable) {
        return schedule(observable.map(new Func1<ResponseBody, String>() {
            @Override
            public String call(ResponseBody body) {
                try {
                    return body.string();
                } catch (IOException e) {
                    throw Exceptions.propagate(e);
                }
            }
        }));
    }

    /**
     * subscribeOn moves the request, and any map placed before this call, onto the io pool;
     * observeOn delivers onNext and onError on the Android main thread, so subscribers may touch
     * views, and any operator a caller adds afterwards also runs on the main thread.
     */
    private <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
