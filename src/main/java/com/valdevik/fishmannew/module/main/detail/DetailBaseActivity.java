/*
 * Backs a detail screen for one news item: it reads the news and navigation ids from the launching
 * intent, then fetches the item's body, comments, attached video and optional coupon, and renders
 * them into two RecyclerViews and a header. Subclasses supply the title, the top view and a hook
 * that receives the raw detail JSON. Login state (isLogined, clientId, stk) is read from
 * preferences in initViewsAndEvents and again in each onResume, and it gates starring, praising,
 * commenting and coupon purchase. Buying a coupon runs in order: the coupon row opens
 * BuyCouponDialog, whose buy button calls wechatPayStep1, which calls wechatPayStep2 to hand a
 * PayReq to the WeChat app. A ParamWechatPay event arriving later on RxBus then triggers the
 * takeCoupon request. Every network call follows the same shape: it logs the raw string, parses it
 * with Gson into an HttpResult, then branches on code or message.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.data.Content;
import com.valdevik.fishmannew.data.ContentList;
import com.valdevik.fishmannew.data.CouponItem;
import com.valdevik.fishmannew.data.NewsContentBase;
import com.valdevik.fishmannew.data.NewsContentComment;
import com.valdevik.fishmannew.data.ParamNews;
import com.valdevik.fishmannew.data.ParamWechatPay;
import com.valdevik.fishmannew.data.UnifiedOrder;
import com.valdevik.fishmannew.data.VideoInfo;
import com.valdevik.fishmannew.module.main.MainActivity;
import com.valdevik.fishmannew.module.mine.LoginActivity;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.ScreenUtils;
import com.valdevik.library.utils.StringUtils;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Abstract base for detail screens; it implements the CommentView callbacks so that star, praise
 * and comment-send actions from the bottom bar land here.
 */
public abstract class DetailBaseActivity extends DaggerActivity implements
    CommentView.CommentViewClickListener {

  /**
   * Intent extra keys read in initViewsAndEvents; callers must put the news id under this key or
   * no data is loaded at all.
   */
  public static String EXTRA_NEWS_ID = "news_id";
  public static String EXTRA_NAV_ID = "nav_id";
  @BindView(R.id.iv_title_left)
  ImageView ivTitleLeft;
  @BindView(R.id.tv_title_center)
  TextView tvTitleCenter;
  @BindView(R.id.iv_title_right)
  ImageView ivTitleRight;

  @BindView(R.id.top_content_layout)
  FrameLayout topContentLayout;
  @BindView(R.id.detail_iv_avatar)
  ImageView detailIvAvatar;
  @BindView(R.id.detail_user_name)
  TextView detailUserName;
  @BindView(R.id.detail_coupon_layout)
  RelativeLayout detailCouponLayout;
  @BindView(R.id.detail_title)
  TextView detailTitle;
  @BindView(R.id.detail_location)
  TextView detailLocation;
  @BindView(R.id.detail_time)
  TextView detailTime;
  @BindView(R.id.rev_content_list)
  RecyclerView revContentList;
  @BindView(R.id.comment_view)
  CommentView commentView;
  @BindView(R.id.rev_comment_list)
  RecyclerView revCommentList;
  @BindView(R.id.tv_detail_coupon_desc)
  TextView tvDetailCouponDesc;

  /**
   * Null when the intent lacks EXTRA_NEWS_ID; the content, comment and video loaders then all skip
   * their requests.
   */
  private String currentNewsId;
  private String currentCommentIndex = "1";
  private List<NewsContentComment> newsContentComments;
  private String mNavId;
  /**
   * Refreshed in onResume from preferences, so a login finished in LoginActivity takes effect when
   * the user returns to this screen.
   */
  private boolean isLogined;
  /**
   * clientId and stk stay null until a logged-in user is found; the coupon-take handler refuses to
   * run while either is null.
   */
  private String clientId = null;
  private String stk = null;
  /**
   * Server-side collect id for this item; empty means not starred. It is sent with each star
   * toggle and replaced from the reply after a successful star.
   */
  private String collectId = null;
  /**
   * First element of the detail response; showShare needs it and its title before it will share
   * anything.
   */
  private NewsContentBase baseContent;
  private MaterialDialog mCallDialog;
  protected Gson gson = new GsonBuilder().create();
  private DetailCommentAdapter detailCommentAdapter;
  private DetailContentAdapter detailContentAdapter;
  private ContentList contentList;
  /**
   * Set by getCouponDetail's response; it is read later by the coupon click handler and by the
   * WeChat pay event handler.
   */
  private CouponItem couponItem;
  private YoukuPlayerView mYoukuPlayerView;
  private RelativeLayout mPlayerViewLayout;
  private ImageView mIvPlayerView;
  private ImageView mIvPlayerViewBtn;
  /**
   * Playback position in milliseconds, updated by MyPlayerListener and reset to 0 when playback
   * completes.
   */
  private int videoPosition = 0;

  @Override
  protected int getContentViewID() {
    return R.layout.dy_base_detail_activity;
  }

  /**
   * The player is resumed before super.onResume. The login fields are then re-read so that
   * clientId and stk match the current preferences.
   */
  @Override
  protected void onResume() {
    mYoukuPlayerView.onResume();
    super.onResume();
    isLogined = getDataRepository().getPreferencesHelper().isLogined();
    if (isLogined) {
      clientId = String.valueOf(getDataRepository().getPreferencesHelper().getUserData().getId());
      stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
    }
  }

  /**
   * The order matters: both adapters are created by initContentRV and initCommentRV before the
   * load calls, because the load callbacks write into those adapters.
   */
  @Override
  protected void initViewsAndEvents(Bundle savedInstanceState) {
    isLogined = getDataRepository().getPreferencesHelper().isLogined();
    if (isLogined) {
      clientId = String.valueOf(getDataRepository().getPreferencesHelper().getUserData().getId());
      stk = getDataRepository().getPreferencesHelper().getUserData().getToken().getStk();
    }
    if (getIntent() != null) {
      mNavId = getIntent().getStringExtra(EXTRA_NAV_ID);
      currentNewsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
    }
    tvTitleCenter.setText(getDetailTitle());
    ivTitleRight.setImageResource(R.mipmap.fish_ic_share);
    // The subclass view is inserted into the header frame; getTopLayoutView is called once, so it
    // should return a fresh view.
    topContentLayout.addView(getTopLayoutView());
    commentView.setCVClickListener(this);
    initContentRV();
    initCommentRV();
    initVideoView();
    loadContentData();
    loadCommentData();
    // Subscribes to WeChat pay results for the life of the activity. The subscription goes into
    // mSubscriptions, the inherited subscription list.
    onWechatPayCodeRec();
  }

  /**
   * Binds the player views first, because onResume, onPause and onDestroy call mYoukuPlayerView
   * unconditionally. The video info is fetched only when a news id exists.
   */
  private void initVideoView() {
    mYoukuPlayerView = findViewById(R.id.playerView);
    mPlayerViewLayout = findViewById(R.id.playerViewLayout);
    mIvPlayerView = findViewById(R.id.ivPlayerView);
    mIvPlayerViewBtn = findViewById(R.id.ivPlayerViewBtn);

    if (currentNewsId != null) {
      getDataRepository().getNewsDetailVideoInfo(currentNewsId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("---->get video info" + s);
            }
          }).flatMap(new Func1<String, Observable<HttpResult<List<VideoInfo>>>>() {
        @Override
        public Observable<HttpResult<List<VideoInfo>>> call(String s) {
          Gson gson = new GsonBuilder().create();
          HttpResult<List<VideoInfo>> obj = gson.fromJson(s,
              new TypeToken<HttpResult<List<VideoInfo>>>() {
              }.getType());
          return Observable.just(obj);
        }
      }).subscribe(new HttpSubscriber<HttpResult<List<VideoInfo>>>() {
        @Override
        public void onNext(HttpResult<List<VideoInfo>> result) {
          // Code "0" shows the server message, and code "1" with a non-empty list loads the first
          // VideoInfo. Any other code is ignored.
          if (result.code.equals("0")) {
            showToast(result.message);
          } else if (result.code.equals("1")) {
            if (null != result && null != result.response && result.response.size() > 0) {
              onVideoInfoLoaded(result.response.get(0));
            }
          }
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          LogUtil.e("---->get video info" + e);
        }
      });
    }
  }

  /**
   * Shows the video area only when the play number is non-blank. The cover image and play button
   * are shown first, and the real player stays hidden until the area is tapped.
   */
  private void onVideoInfoLoaded(final VideoInfo videoInfo) {
    if (null != videoInfo && isValid(videoInfo.getPlayNumber())) {
      mPlayerViewLayout.setVisibility(View.VISIBLE);
      mYoukuPlayerView.setVisibility(View.GONE);
      mIvPlayerView.setVisibility(View.VISIBLE);
      mIvPlayerViewBtn.setVisibility(View.VISIBLE);
      ImageProcessUtils.loadOSSNormalImage(this, videoInfo.getPortrait(), mIvPlayerView);
      mYoukuPlayerView.attachActivity(this);
      mYoukuPlayerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
      mYoukuPlayerView.setPlayerListener(new MyPlayerListener());
      mYoukuPlayerView.setShowBackBtn(false);
      mYoukuPlayerView.setUseOrientation(false);
      mYoukuPlayerView.setShowFullBtn(false);

      // The tap swaps the cover for the player and starts playback of the stored play number. The
      // final videoInfo is captured by this closure.
      mPlayerViewLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mYoukuPlayerView.setVisibility(View.VISIBLE);
          mIvPlayerView.setVisibility(View.GONE);
          mIvPlayerViewBtn.setVisibility(View.GONE);
          mYoukuPlayerView.playYoukuVideo(videoInfo.getPlayNumber());
        }
      });

      mYoukuPlayerView.setUIListener(new YoukuUIListener() {
        @Override
        public void onBackBtnClick() {
        }

        // Only the requested orientation is switched here. Resizing the player layout happens in
        // onConfigurationChanged when the configuration change is delivered.
        @Override
        public void onFullBtnClick() {
          if (mYoukuPlayerView.isFullScreen()) {
            setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          } else {
            setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //切换成横屏
          }
        }
      });
    }
  }

  @Override
  protected void onPause() {
    mYoukuPlayerView.onPause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    mYoukuPlayerView.onDestroy();
    super.onDestroy();
  }

  /**
   * Back while in full screen shrinks the player instead of leaving the screen.
   */
  @Override
  public void onBackPressed() {
    if (mYoukuPlayerView.isFullScreen()) {
      goSmallScreen();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Restores the inline player at a 16:9 box of screen width. For example, a width of 1080 gives a
   * height of 1080 * 9 / 16 = 607.5, which is truncated to 607.
   */
  private void goSmallScreen() {
    mYoukuPlayerView.goSmallScreen();
    mYoukuPlayerView.showSystemUI();
    ViewGroup.LayoutParams params = mPlayerViewLayout.getLayoutParams();
    params.width = ScreenUtils.getScreenWidth(this);
    params.height = (int) ((ScreenUtils.getScreenWidth(this) * 9.0f) / 16);
    mPlayerViewLayout.setLayoutParams(params);
  }

  /**
   * Makes the player container fill its parent and hides the system UI for landscape viewing.
   */
  private void goFullScreen() {
    mYoukuPlayerView.goFullScreen();
    mYoukuPlayerView.hideSystemUI();
    ViewGroup.LayoutParams params = mPlayerViewLayout
        .getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    mPlayerViewLayout.setLayoutParams(params);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (mYoukuPlayerView != null) {
      // The orientation is read from the current resources rather than newConfig. Portrait shrinks
      // the player and landscape enlarges it; any other value leaves it unchanged.
      int orientation = this.getResources().getConfiguration().orientation;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        goSmallScreen();
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        goFullScreen();
      }
    }
  }

  /**
   * Any ParamWechatPay event is treated as a finished payment; the event's fields are not read.
   * The coupon is then claimed for the current user with the publisher and coupon ids of
   * couponItem.
   */
  private void onWechatPayCodeRec() {
    mSubscriptions.add(RxBus.getDefault().toObserverable(ParamWechatPay.class)
        .subscribe(new Action1<ParamWechatPay>() {
          @Override
          public void call(ParamWechatPay paramWechatPay) {
            // The claim needs a loaded coupon and a logged-in user. Otherwise only a failure toast
            // is shown.
            if (null != couponItem && null != clientId && null != stk) {
              String publisherId = String.valueOf(couponItem.getPublisher());
              String couponId = String.valueOf(couponItem.getId());
              getDataRepository().takeCoupon(clientId, publisherId, couponId, stk, "100")
                  .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                      LogUtil.i("---->take coupon" + s);
                    }
                  })
                  .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String s) {
                      Gson gson = new GsonBuilder().create();
                      HttpResult<Object> obj = gson.fromJson(s,
                          new TypeToken<HttpResult<Object>>() {
                          }.getType());
                      return Observable.just(obj);
                    }
                  }).subscribe(new HttpSubscriber<HttpResult<Object>>() {
                @Override
                public void onNext(HttpResult<Object> result) {
                  showToast(result.message);
                }

                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  LogUtil.e("---->take coupon" + e);
                }
              });
            } else {
              showToast("领取失败，请稍后再试");
            }
          }
        }));
  }

  /**
   * First payment step: it asks the backend for a unified order. Code "0" shows the server
   * message, and code "1" passes the order to wechatPayStep2; any other code is ignored.
   */
  private void wechatPayStep1() {
    getDataRepository().wechatUnifiedOrder("100")
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String s) {
            LogUtil.i("----> wechatUnifiedOrder" + s);
          }
        })
        .flatMap(new Func1<String, Observable<HttpResult<UnifiedOrder>>>() {
          @Override
          public Observable<HttpResult<UnifiedOrder>> call(String s) {
            Gson gson = new GsonBuilder().create();
            HttpResult<UnifiedOrder> obj = gson.fromJson(s,
                new TypeToken<HttpResult<UnifiedOrder>>() {
                }.getType());
            return Observable.just(obj);
          }
        }).subscribe(new HttpSubscriber<HttpResult<UnifiedOrder>>() {
      @Override
      public void onNext(HttpResult<UnifiedOrder> result) {
        if (result.code.equals("0")) {
          Toast.makeText(DetailBaseActivity.this, result.message, Toast.LENGTH_SHORT).show();
        } else {
          if (result.code.equals("1")) {
            wechatPayStep2(result.response);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        LogUtil.e("----> wechatUnifiedOrder" + e);
      }
    });
  }

  /**
   * Second payment step: it copies the order fields into a PayReq and sends it to the WeChat app.
   * The result comes back later as a ParamWechatPay event handled in onWechatPayCodeRec.
   */
  private void wechatPayStep2(UnifiedOrder unifiedOrder) {
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    // Without an installed and usable WeChat client, a toast is shown and no request is sent.
    if (!msgApi.isWXAppInstalled()) {
      showToast("未安装微信客户端，或者微信客户端版本太低，无法完成支付");
    } else {
      IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
          false);
      iwxapi.registerApp("YOUR_WECHAT_APP_ID");
      PayReq request = new PayReq();
      request.appId = unifiedOrder.getAppid();
      request.partnerId = unifiedOrder.getPartnerid();
      request.prepayId = unifiedOrder.getPrepayid();
      // Fixed package value that the WeChat app payment request uses alongside the signed order
      // fields.
      request.packageValue = "Sign=WXPay";
      request.nonceStr = unifiedOrder.getNoncestr();
      request.timeStamp = unifiedOrder.getTimestamp();
      request.sign = unifiedOrder.getSign();
      iwxapi.sendReq(request);
    }
  }

  /**
   * Fetches the comment list and replaces the adapter contents with it. It is called at start and
   * again after a comment or reply is posted successfully.
   */
  private void loadCommentData() {
    if (null != currentNewsId) {
      getDataRepository().getCommentInfoString(currentNewsId, "1", clientId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("---->detail of newsId " + currentNewsId + " comment is " + s);
            }
          })
          .subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<List<NewsContentComment>> result =
                  gson.fromJson(s, new TypeToken<HttpResult<List<NewsContentComment>>>() {
                  }.getType()
                  );
              notifyCommentDataChanged(result.response);
            }
          });
    }
  }

  /**
   * Sets up the comment list as a vertical list inside the outer scroll. Nested scrolling is
   * disabled so the page scrolls as one.
   */
  private void initCommentRV() {
    detailCommentAdapter = new DetailCommentAdapter(mContext);
    revCommentList.addItemDecoration(new RecycleViewDivider(mContext,
        LinearLayoutManager.VERTICAL));
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    revCommentList.setLayoutManager(layoutManager);
    revCommentList.setHasFixedSize(true);
    revCommentList.setNestedScrollingEnabled(false);
    revCommentList.setAdapter(detailCommentAdapter);
  }

  /**
   * The same vertical, non-nested setup, for the body list with its text and image items.
   */
  private void initContentRV() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    revContentList.setLayoutManager(layoutManager);
    revContentList.setHasFixedSize(true);
    revContentList.setNestedScrollingEnabled(false);
    revContentList.addItemDecoration(new RecycleViewDivider(mContext,
        LinearLayoutManager.VERTICAL));
    detailContentAdapter = new DetailContentAdapter(mContext);
    revContentList.setAdapter(detailContentAdapter);
  }

  /**
   * Loads the detail. An empty or missing response list shows the server message and stops there,
   * so neither onBaseDataReceived nor the subclass hook runs.
   */
  private void loadContentData() {
    if (null != currentNewsId) {
      getDataRepository().getNewsDetailInfoString(currentNewsId, clientId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("---->detail of content is " + s);
            }
          })
          .subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<List<NewsContentBase>> result =
                  gson.fromJson(s, new TypeToken<HttpResult<List<NewsContentBase>>>() {
                  }.getType());
              if (null == result.response || result.response.isEmpty()) {
                showToast(result.message);
                return;
              }
              baseContent = result.response.get(0);
              LogUtil.i("---->detail of content result is " + result.message);
              onBaseDataReceived(baseContent);
              // Subclasses receive the whole raw JSON string, not the parsed object, so that they
              // can read their own fields from it.
              onDataReceived(s);
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
            }
          });
    }
  }

  /**
   * Fills the header, coupon row, star and praise state, and then the body. Each text field is set
   * only when it is non-empty, so the layout defaults stay otherwise.
   */
  private void onBaseDataReceived(NewsContentBase baseContent) {
    if (!StringUtils.isEmpty(baseContent.getClientPortrait())) {
      ImageProcessUtils.loadOSSAvatarCircleImage(mContext, baseContent.getClientPortrait(),
          detailIvAvatar);
    }
    if (!StringUtils.isEmpty(baseContent.getClient())) {
      detailUserName.setText(baseContent.getClient());
    }
    if (!StringUtils.isEmpty(baseContent.getTitle())) {
      detailTitle.setText(baseContent.getTitle());
    }
    if (!StringUtils.isEmpty(baseContent.getCreateTime())) {
      detailTime.setText(convertTimeToMd(baseContent.getCreateTime()));
    }
    // A coupon id makes the row visible at once and starts the coupon fetch; the click handler is
    // attached only after that fetch returns.
    if (!StringUtils.isEmpty(baseContent.getCouponId())) {
      detailCouponLayout.setVisibility(View.VISIBLE);
      getCouponDetail(baseContent.getCouponId());
    } else {
      detailCouponLayout.setVisibility(View.INVISIBLE);
    }
    collectId = baseContent.getCollectId();
    if (StringUtils.isEmpty(collectId)) {
      commentView.setStarStatus(false);
    } else {
      commentView.setStarStatus(true);
    }
    // likeState "0" means not praised, and any other non-empty value means praised. An empty value
    // leaves the current icon state unchanged.
    if (!StringUtils.isEmpty(baseContent.getLikeState())) {
      if (baseContent.getLikeState().equals("0")) {
        commentView.setPraiseStatus(false);
      } else {
        commentView.setPraiseStatus(true);
      }
    }
    // The content field holds its own JSON string, parsed here into a ContentList; contentList is
    // kept for showShare.
    if (null != baseContent.getContent()) {
      contentList = gson.fromJson(baseContent.getContent(), ContentList.class);
      notifyContentDataChanged(contentList.getList());
    }
  }

  /**
   * An empty list leaves the old items in place. Otherwise, items with empty content are dropped:
   * for example, of three items with one blank, two are shown.
   */
  private void notifyContentDataChanged(List<Content> contents) {
    if (!contents.isEmpty()) {
      List<Content> newContents = new ArrayList<>();
      for (Content content : contents) {
        if (!StringUtils.isEmpty(content.getContent())) {
          newContents.add(content);
        }
      }
      detailContentAdapter.clearData();
      detailContentAdapter.addDataAll(newContents);
      detailContentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Fetches the coupon, shows "expired" or the amount text, and wires the row click. The expiry is
   * compared against System.currentTimeMillis, so expireTime is treated as epoch milliseconds.
   */
  private void getCouponDetail(String couponId) {
    if (!StringUtils.isEmpty(couponId)) {
      getDataRepository().loadString(
          "http://203.0.113.10:8080/app/modules/coupon/getCouponByCouponId?couponId=" + couponId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("coupon info---->" + s);
            }
          })
          .flatMap(new Func1<String, Observable<HttpResult<CouponItem>>>() {
            @Override
            public Observable<HttpResult<CouponItem>> call(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<CouponItem> obj = gson.fromJson(s,
                  new TypeToken<HttpResult<CouponItem>>() {
                  }.getType());
              return Observable.just(obj);
            }
          })
          .subscribe(new HttpSubscriber<HttpResult<CouponItem>>() {
            @Override
            public void onNext(HttpResult<CouponItem> result) {
              couponItem = result.response;
              if (System.currentTimeMillis() > couponItem.getExpireTime()) {
                tvDetailCouponDesc.setText("已过期");
              } else {
                tvDetailCouponDesc.setText(couponItem.getTypeDesc() + "元");
              }
              detailCouponLayout.setVisibility(View.VISIBLE);
              detailCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The click checks run in order: login first, then expiry, then whether the
                  // coupon's publisher equals the stored fishery id; only then is the purchase
                  // dialog opened.
                  if (!isLogined) {
                    showToast("请登录后再试");
                    startActivity(LoginActivity.class);
                  } else {
                    if (System.currentTimeMillis() > couponItem.getExpireTime()) {
                      showToast("无法购买过期优惠券");
                    } else if (getDataRepository().getPreferencesHelper().getFisheryInfo()
                        != null && couponItem.getPublisher()
                        .equals(getDataRepository().getPreferencesHelper().getFisheryInfo()
                            .getId())) {
                      showToast("不能领取自己发布的优惠券");
                    } else {
                      // The shop name must be set before the dialog is built, because
                      // BuyCouponDialog reads it in its constructor.
                      couponItem.setKitShopName(detailUserName.getText().toString());
                      BuyCouponDialog buyCouponDialog =
                          new BuyCouponDialog(DetailBaseActivity.this, couponItem);
                      buyCouponDialog.toggle();
                    }
                  }
                }
              });
            }
          });
    } else {
      detailCouponLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Replaces all comments with the new list and redraws the whole list.
   */
  private void notifyCommentDataChanged(List<NewsContentComment> newsContentCommentList) {
    detailCommentAdapter.clearData();
    detailCommentAdapter.addDataAll(newsContentCommentList);
    detailCommentAdapter.notifyDataSetChanged();
  }

  /**
   * The left icon finishes this screen and opens MainActivity; the right icon shares.
   */
  @OnClick({R.id.iv_title_left, R.id.iv_title_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_title_left:
        finish();
        startActivity(MainActivity.class);
        break;
      case R.id.iv_title_right:
        showShare();
        break;
    }
  }

  /**
   * Shares only after the detail has loaded. The thumbnail comes from the first image item (flag
   * "2"); with no image, an empty thumbnail URL is passed.
   */
  private void showShare() {
    if (null != baseContent && null != currentNewsId && null != baseContent.getTitle()) {
      String imgUrl = "";
      List<Content> contents = null == contentList ? new ArrayList<Content>() : contentList.getList();
      for (Content content : contents) {
        if (content.getFlag().equals("2")) {
          imgUrl = content.getContent();
          break;
        }
      }
      if (StringUtils.isEmpty(imgUrl)) {
        FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/app/"
                + "modules/news/web/searchNewsInfo?newsId=" + currentNewsId + "&clientId=6",
            baseContent.getTitle(), "");
      } else {
        String picUrl = OSSUtils.getUrlByName(imgUrl);
        // The appended query asks the OSS image service for a copy resized to a width of 50
        // pixels.
        String smallPicUrl = picUrl + "?x-oss-process=image/resize,w_50";
        FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/app/"
                + "modules/news/web/searchNewsInfo?newsId=" + currentNewsId + "&clientId=6",
            baseContent.getTitle(), smallPicUrl);
      }
    }
  }

  /**
   * Opens the comment box prefilled with a reply prompt and carries the target comment id, which
   * onReleaseComment later receives.
   */
  private void commentOnComment(String commentClient, String commentId) {
    commentView.showCommentEditBox("回复 @" + commentClient, commentId);
  }

  /**
   * Toggles the star. The current collectId is sent, and the reply decides the new state: an empty
   * response means it was removed, and otherwise the new collect id is kept.
   */
  @Override
  public void onStarIconClicked() {
    if (!isLogined) {
      showToast("请登录后再试");
      startActivity(LoginActivity.class);
    } else {
      getDataRepository().newsCollect(clientId, currentNewsId, collectId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("--->collect string " + s);
            }
          })
          .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<Object> obj = gson.fromJson(s,
                  new TypeToken<HttpResult<Object>>() {
                  }.getType());
              return Observable.just(obj);
            }
          })
          .subscribe(new HttpSubscriber<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> result) {
              if (result.response.toString().isEmpty()) {
                commentView.setStarStatus(false);
                showToast("取消收藏成功");
              } else {
                showToast("收藏成功");
                commentView.setStarStatus(true);
                Gson gson = new Gson();
                // The generic response is serialized back to JSON and re-parsed as ParamNews,
                // because HttpResult<Object> does not hold a typed object to read collectId from.
                ParamNews paramNews = gson.fromJson(gson.toJson(result.response), ParamNews.class);
                collectId = paramNews.getCollectId();
              }
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              LogUtil.e("---->collect string " + e);
            }
          });
    }
  }

  /**
   * Praises a comment. On a reply message containing the success text, it sets the active icon and
   * increments the shown count in place rather than reloading the list.
   */
  private void praiseOnComment(String commentId, final ImageView iv, final TextView tv) {
    if (!isLogined) {
      showToast("请登录后再试");
      startActivity(LoginActivity.class);
    } else {
      getDataRepository().commentPraise(clientId, commentId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("--->comment praise string " + s);
            }
          })
          .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<Object> obj = gson.fromJson(s,
                  new TypeToken<HttpResult<Object>>() {
                  }.getType());
              return Observable.just(obj);
            }
          })
          .subscribe(new HttpSubscriber<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> result) {
              if (result.message.contains("成功")) {
                iv.setImageResource(R.drawable.ic_evaluate_active);
                // A blank count stands for zero, because the adapter shows "0" as blank: blank
                // becomes "1", and "4" becomes "5".
                if (StringUtils.isEmpty(tv.getText().toString())) {
                  tv.setText("1");
                } else {
                  String num = String.valueOf(
                      Integer.valueOf(tv.getText().toString()) + 1
                  );
                  tv.setText(num);
                }
              } else {
                showToast(result.message);
              }
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              LogUtil.e("---->comment praise string " + e);
            }
          });
    }
  }

  /**
   * Praises the news item itself. A successful message turns the praise icon on, and any other
   * message is shown as a toast.
   */
  @Override
  public void onPraiseIconClicked() {
    if (!isLogined) {
      showToast("请登录后再试");
      startActivity(LoginActivity.class);
    } else {
      getDataRepository().newsPraise(clientId, currentNewsId)
          .doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
              LogUtil.i("--->praise string " + s);
            }
          })
          .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
            @Override
            public Observable<HttpResult<Object>> call(String s) {
              Gson gson = new GsonBuilder().create();
              HttpResult<Object> obj = gson.fromJson(s,
                  new TypeToken<HttpResult<Object>>() {
                  }.getType());
              return Observable.just(obj);
            }
          })
          .subscribe(new HttpSubscriber<HttpResult<Object>>() {
            @Override
            public void onNext(HttpResult<Object> result) {
              if (result.message.contains("成功")) {
                commentView.setPraiseStatus(true);
              } else {
                showToast(result.message);
              }
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              LogUtil.e("---->praise string " + e);
            }
          });
    }
  }

  /**
   * Posts a comment after the login check. A commentId of "-1" sends a new top-level comment, and
   * any other id sends a reply to that comment; both send the stored city name.
   */
  @Override
  public void onReleaseComment(String content, String commentId) {
    if (!isLogined) {
      showToast("请登录后再试");
      startActivity(LoginActivity.class);
    } else {
      if (commentId.equals("-1")) {
        getDataRepository().sendCommentInfoString(
            getDataRepository().getPreferencesHelper().getCityName(), clientId, content,
            currentNewsId)
            .doOnNext(new Action1<String>() {
              @Override
              public void call(String s) {
                LogUtil.i("---->detail of comment is " + s);
              }
            })
            .subscribe(new HttpSubscriber<String>() {
              @Override
              public void onNext(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<String> result =
                    gson.fromJson(s, new TypeToken<HttpResult<String>>() {
                    }.getType()
                    );
                // Only code "1" reloads the comment list, and the server message is shown in
                // either case.
                if (result.code.equals("1")) {
                  showToast(result.message);
                  loadCommentData();
                } else {
                  showToast(result.message);
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                showToast("评论失败，请稍后再试");
              }
            });
      } else {
        getDataRepository().replyComment(clientId, commentId, content,
            getDataRepository().getPreferencesHelper().getCityName())
            .doOnNext(new Action1<String>() {
              @Override
              public void call(String s) {
                LogUtil.i("---->detail of comment is " + s);
              }
            })
            .subscribe(new HttpSubscriber<String>() {
              @Override
              public void onNext(String s) {
                Gson gson = new GsonBuilder().create();
                HttpResult<String> result =
                    gson.fromJson(s, new TypeToken<HttpResult<String>>() {
                    }.getType()
                    );
                if (result.code.equals("1")) {
                  showToast(result.message);
                  loadCommentData();
                } else {
                  showToast(result.message);
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                showToast("评论失败，请稍后再试");
              }
            });
      }
    }
  }

  @Override
  public void scrollContentToBottom() {
  }

  protected abstract String getDetailTitle();

  protected abstract String getDetailLocation();

  protected abstract View getTopLayoutView();

  protected abstract void onDataReceived(String newsContentDetail);

  /**
   * Formats an epoch-millisecond string as month-day with the default time zone. A null or empty
   * input returns ""; non-numeric text throws NumberFormatException from Long.valueOf.
   */
  public static String convertTimeToMd(String timeStamp) {
    String resultDate = "";
    if (null != timeStamp && !timeStamp.isEmpty()) {
      Date date = new Date(Long.valueOf(timeStamp));
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
      resultDate = sdf.format(date);
    }
    return resultDate;
  }

  protected void updateUserAvatarName(String url, String nickName) {
    ImageProcessUtils.loadOSSAvatarCircleImage(mContext, url, detailIvAvatar);
    detailUserName.setText(nickName);
  }

  /**
   * Asks for confirmation before dialing. The call starts only if CALL_PHONE is already granted;
   * otherwise the positive button does nothing.
   */
  protected void callNumNow(final String num) {
    mCallDialog = new MaterialDialog.Builder(this).canceledOnTouchOutside(false)
        .positiveText("拨打").negativeText("取消")
        .title("提示")
        .content("拨打电话" + num + "吗？")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + num);
            intent.setData(data);
            if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
              mContext.startActivity(intent);
            }
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The stored mCallDialog is dismissed, so this callback relies on the field assigned
            // by build above.
            mCallDialog.dismiss();
          }
        }).build();
    mCallDialog.show();
  }

  /**
   * Copies the trimmed text to the clipboard and shows a confirmation toast.
   */
  public void copy(String content, Context context) {
    // 得到剪贴板管理器
    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setText(content.trim());
    showToast("复制微信号成功");
  }

  /**
   * Returns the current clipboard text, trimmed.
   */
  public static String paste(Context context) {
    // 得到剪贴板管理器
    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    return cmb.getText().toString().trim();
  }

  /**
   * 判断字符串是否有效
   *
   * @param str 输入字符串
   * @return true或false
   */
  public static boolean isValid(String str) {
    // Returns false for null, empty or whitespace-only strings such as "  ", and true for anything
    // else, such as " a ".
    if (str != null && !"".equals(str.trim())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Binds one comment row: avatar, name, floor, level, text, reply block, time, city and praise
   * state. It also wires a praise tap and a tap that starts a reply.
   */
  public class DetailCommentAdapter extends CommonAdapter<NewsContentComment> {

    public DetailCommentAdapter(Context context) {
      super(context, R.layout.dy_comment_item_layout);
    }

    @Override
    protected void convert(final ViewHolder holder, final NewsContentComment item, int position) {
      if (!StringUtils.isEmpty(item.getClientPortrait())) {
        ImageProcessUtils.loadOSSAvatarCircleImage(mContext, item.getClientPortrait(),
            holder.getView(R.id.comment_iv_avatar));
      }
      if (!StringUtils.isEmpty(item.getCommentClient())) {
        holder.setText(R.id.comment_tv_name, item.getCommentClient());
      }
      if (!StringUtils.isEmpty(item.getLayer())) {
        holder.setText(R.id.comment_tv_layer, item.getLayer() + "楼");
      }
      if (!StringUtils.isEmpty(item.getLayer())) {
        holder.setText(R.id.comment_tv_level, "Lv " + item.getLevel());
      }
      if (!StringUtils.isEmpty(item.getComment())) {
        holder.setText(R.id.comment_tv_content, item.getComment());
      }
      // The reply block is shown only when both the reply text and its author are present.
      if (TextUtils.isEmpty(item.getReply()) || TextUtils.isEmpty(item.getReplyClient())) {
        holder.setVisible(R.id.comment_reply_layout, false);
      } else {
        holder.setVisible(R.id.comment_reply_layout, true);
        holder.setText(R.id.comment_tv_reply_client, item.getReplyClient() + ":");
        holder.setText(R.id.comment_tv_reply_content, item.getReply());
      }
      if (!StringUtils.isEmpty(item.getCreateTime())) {
        // Shows characters 5 through 18 of the create time, so the string must be at least 19
        // characters long.
        holder.setText(R.id.comment_tv_time,
            item.getCreateTime().substring(5, 19));
      }
      if (!StringUtils.isEmpty(item.getCityName())) {
        holder.setText(R.id.comment_tv_place, item.getCityName());
      }

      // A count of "0" is shown blank; praiseOnComment relies on this when it treats blank as
      // zero.
      if (!StringUtils.isEmpty(item.getLikeNum())) {
        if (item.getLikeNum().equals("0")) {
          holder.setText(R.id.comment_tv_praise_num, "");
        } else {
          holder.setText(R.id.comment_tv_praise_num, item.getLikeNum());
        }
      }

      if (!StringUtils.isEmpty(item.getLikeState())) {
        if (item.getLikeState().equals("0")) {
          ((ImageView) holder.getView(R.id.comment_iv_praise))
              .setImageResource(R.drawable.ic_evaluate_normal);
        } else {
          ((ImageView) holder.getView(R.id.comment_iv_praise))
              .setImageResource(R.drawable.ic_evaluate_active);
        }
      }
      // The row's own icon and count views are passed in, so a successful praise updates only that
      // row.
      holder.setOnClickListener(R.id.comment_iv_praise, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          praiseOnComment(item.getCommentId(), holder.getView(R.id.comment_iv_praise),
              holder.getView(R.id.comment_tv_praise_num));
        }
      });
      // Tapping the row opens the reply box aimed at this comment's author and id.
      holder.setOnClickListener(R.id.comment_layout, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          commentOnComment(item.getCommentClient(), item.getCommentId());
        }
      });
    }
  }

  /**
   * Renders body items through two delegates chosen by flag: "1" for a text block and "2" for an
   * image.
   */
  public class DetailContentAdapter extends MultiItemTypeAdapter<Content> {
    public DetailContentAdapter(Context context) {
      super(context);
      addItemViewDelegate(new TitleLayoutDelegate());
      addItemViewDelegate(new ImageLayoutDelegate());
    }

    @Override
    public int getItemCount() {
      return super.getItemCount();
    }

    /**
     * Text item: flag "1", with the content shown as plain text.
     */
    public class TitleLayoutDelegate implements ItemViewDelegate<Content> {

      @Override
      public int getItemViewLayoutId() {
        return R.layout.prj_detail_layout_txt;
      }

      @Override
      public boolean isForViewType(Content item, int position) {
        return item.getFlag().equals("1");
      }

      @Override
      public void convert(ViewHolder holder, final Content item, int position) {
        holder.setText(R.id.tv_enter_txt, item.getContent());
      }
    }

    /**
     * Image item: flag "2", with the content used as an OSS image name and loaded as a
     * screen-width square.
     */
    public class ImageLayoutDelegate implements ItemViewDelegate<Content> {
      @Override
      public int getItemViewLayoutId() {
        return R.layout.prj_detail_layout_img;
      }

      @Override
      public boolean isForViewType(Content item, int position) {
        return item.getFlag().equals("2");
      }

      @Override
      public void convert(ViewHolder holder, Content item, int position) {
        if (item.getContent() != null) {
          ImageProcessUtils.loadOSSScreenSquareImage(DetailBaseActivity.this, item.getContent(),
              holder.getView(R.id.iv_enter_img));
        }
        LogUtil.i("--->position " + position + "content " + item.getContent());
      }
    }
  }

  /**
   * Purchase popup for one coupon. It shows the amount, expiry and shop, and its buy button closes
   * the popup and starts the WeChat payment.
   */
  public class BuyCouponDialog implements View.OnClickListener {
    final Activity mContext;
    final Dialog mDialog;
    CouponItem couponItem;
    ImageView ivCancelDialog;
    TextView tvDetailCouponDesc;
    TextView dialogTvDeadline;
    TextView dialogTvFishery;
    TextView dialogTvInstruction;
    RelativeLayout dialogBuyLayout;

    /**
     * The dialog is built and filled at once, so couponItem must already carry its type, expiry
     * and shop name.
     */
    public BuyCouponDialog(Activity context, CouponItem couponItem) {
      mContext = context;
      this.couponItem = couponItem;
      mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
      initDialog();
    }

    private void initDialog() {
      View view =
          mContext.getLayoutInflater().inflate(R.layout.dialog_buy_coupon, null);
      ivCancelDialog = view.findViewById(R.id.iv_cancel_dialog);
      ivCancelDialog.setOnClickListener(this);
      tvDetailCouponDesc = view.findViewById(R.id.tv_detail_coupon_desc);
      dialogTvDeadline = view.findViewById(R.id.dialog_tv_deadline);
      dialogTvFishery = view.findViewById(R.id.dialog_tv_fishery);
      dialogBuyLayout = view.findViewById(R.id.dialog_buy_layout);
      dialogBuyLayout.setOnClickListener(this);
      dialogTvInstruction = view.findViewById(R.id.dialog_tv_instruction);
      dialogTvInstruction.setOnClickListener(this);
      mDialog.setContentView(view);
      // The window is sized to its content, positioned at offset 0,0 and given the menu animation;
      // a touch outside cancels it.
      Window window = mDialog.getWindow();
      window.setWindowAnimations(R.style.main_menu_animstyle);
      WindowManager.LayoutParams wl = window.getAttributes();
      wl.x = 0;
      wl.y = 0;
      wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      mDialog.onWindowAttributesChanged(wl);
      mDialog.setCanceledOnTouchOutside(true);
      tvDetailCouponDesc.setText(couponItem.getTypeDesc() + "元");
      dialogTvDeadline.setText("有效期至："
          + FishManUtils.convertTimeStampToStr(couponItem.getExpireTime()));
      dialogTvFishery.setText("本优惠券仅限于在" + couponItem.getKitShopName() + "使用");
    }

    /**
     * Shows the dialog if hidden, and dismisses it if already showing.
     */
    public void toggle() {
      if (!mDialog.isShowing()) {
        mDialog.show();
      } else {
        dismiss();
      }
    }

    public void dismiss() {
      mDialog.dismiss();
    }

    /**
     * The cancel icon closes the dialog, the instruction link opens the instructions page in
     * NewsDetailActivity, and the buy area closes the dialog and starts payment.
     */
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.iv_cancel_dialog:
          mDialog.dismiss();
          break;
        case R.id.dialog_tv_instruction:
          Intent intent = new Intent(mContext, NewsDetailActivity.class);
          intent.putExtra("key_url", "http://203.0.113.10:8080/app/"
              + "resources/instruction/2/1.html");
          mContext.startActivity(intent);
          break;
        case R.id.dialog_buy_layout:
          mDialog.dismiss();
          wechatPayStep1();
          break;
      }
    }
  }

  /**
   * Player callbacks that track position and restore the cover when playback ends or fails.
   */
  private class MyPlayerListener extends PlayerListener {

    /**
     * At the end of playback, the position is reset and the cover and play button are shown again,
     * so a tap restarts the video.
     */
    @Override
    public void onComplete() {
      super.onComplete();
      videoPosition = 0;
      mYoukuPlayerView.setVisibility(View.GONE);
      mIvPlayerView.setVisibility(View.VISIBLE);
      mIvPlayerViewBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int code, PlayerErrorInfo info) {
      showToast(info.getDesc());
    }

    /**
     * Keeps the latest playback position in milliseconds in videoPosition.
     */
    @Override
    public void OnCurrentPositionChanged(int msec) {
      super.OnCurrentPositionChanged(msec);
      videoPosition = msec;
    }

    @Override
    public void onVideoNeedPassword(int code) {
      super.onVideoNeedPassword(code);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
      super.onVideoSizeChanged(width, height);
    }
  }
}
