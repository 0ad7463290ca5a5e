/*
 * Shows the user's own published news posts in a multi-type list and lets each post be shared or
 * deleted. The adapter registers three item delegates, and each one claims items by the item's
 * type string and binds title, author avatar, date, comment and like counts, city and up to three
 * images into its own layout. Share and delete clicks from any layout go through the same paths. A
 * confirmed delete calls the repository, parses the raw JSON reply, removes the item and refreshes
 * the list, and posts an RxBus event once the list becomes empty.
 */
package com.valdevik.fishmannew.module.mine.release;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.module.DataRepository;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Binds MainListItem rows through registered delegates, so each row's layout is picked by asking
 * every delegate whether it claims the item.
 */
public class ReleaseNewsListAdapter extends MultiItemTypeAdapter<MainListItem> {

    /**
     * Registers the three delegates, which claim type "0", "1" and "3" items respectively; each
     * delegate's isForViewType compares the item's type string exactly.
     */
    public ReleaseNewsListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new NoPicListItem());
        addItemViewDelegate(new OnePicListItem());
        addItemViewDelegate(new ThreePicListItem());
    }

    class NoPicListItem implements ItemViewDelegate<MainListItem> {

        /**
         * Private constructor, so only this adapter creates the no-picture delegate.
         */
        private NoPicListItem() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_no_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            // Only an exact type of "0" selects the text-only layout.
            return item.getType().equals("0");
        }

        @Override
        public void convert(ViewHolder holder, final MainListItem item, final int position) {
            holder.setText(R.id.no_pic_item_title, item.getTitle());
            String iconUrl = item.getClientPic();
            // The avatar is loaded only when the layout has the avatar view and the item carries
            // an avatar URL.
            if (holder.getView(R.id.no_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, (ImageView) holder.getView(R.id.no_pic_item_user_iv));
            }
            // Only the first ten characters of the creation time are shown, which keeps the
            // leading date part of a longer timestamp string.
            holder.setText(R.id.no_pic_item_time_iv, item.getCreateTime().substring(0, 10));
            holder.setText(R.id.no_pic_item_user_name, item.getClient());
            // Labels are a fixed prefix plus the raw count, so a comment count of 5 shows as "评论
            // 5".
            holder.setText(R.id.no_pic_item_comment, "评论 " + item.getCommNum());
            holder.setText(R.id.no_pic_item_praise, "点赞 " + item.getLikeNum());
            holder.setText(R.id.no_pic_item_city, item.getCityName());

            // 设置分享点击事件
            holder.getView(R.id.no_pic_item_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share link puts this item's newsId into the query with a fixed clientId
                    // of "6", and passes an empty thumbnail because this row has no image.
                    FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo" + "?newsId=" + item.getNewsId() + "&clientId=" + "6", item.getTitle(), "");
                }
            });
            // Every layout names its delete icon iv_del_item, so all three delegates wire the same
            // id to the shared delete flow.
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is handed on and removed from the list once the delete succeeds.
                    processDeleteItem(item.getNewsId(), item);
                }
            });
        }
    }

    public class OnePicListItem implements ItemViewDelegate<MainListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_one_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            // Only an exact type of "1" selects the single-image layout.
            return item.getType().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, final MainListItem item, final int position) {
            List<String> imgStrs = item.getImgs();
            if (item.getImgs() != null) {
                // Only the first image name is used, even if the list holds more.
                String imgUrl = imgStrs.get(0);
                ImageProcessUtils.loadOSSNormalImage(mContext, imgUrl, (ImageView) holder.getView(R.id.one_pic_item_iv));
            }
            holder.setText(R.id.one_pic_item_title, item.getTitle());
            String iconUrl = item.getClientPic();
            if (holder.getView(R.id.one_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, (ImageView) holder.getView(R.id.one_pic_item_user_iv));
            }
            holder.setText(R.id.one_pic_item_time_iv, item.getCreateTime().substring(0, 10));
            holder.setText(R.id.one_pic_item_user_name, item.getClient());
            holder.setText(R.id.one_pic_item_comment, "评论 " + item.getCommNum());
            holder.setText(R.id.one_pic_item_praise, "点赞 " + item.getLikeNum());
            holder.setText(R.id.one_pic_item_city, item.getCityName());

            // The share thumbnail comes from turning the first image name into a full URL through
            // OSSUtils; with no image list, picUrl stays null.
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            // A resize query for a 50-pixel width is appended so the share sheet gets a small
            // image. Without an image, the thumbnail is an empty string, as in the text-only row.
            final String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";
            // 设置分享点击事件
            holder.getView(R.id.one_pic_item_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo" + "?newsId=" + item.getNewsId() + "&clientId=" + "6", item.getTitle(), smallPicUrl);
                }
            });
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processDeleteItem(item.getNewsId(), item);
                }
            });
        }
    }

    public class ThreePicListItem implements ItemViewDelegate<MainListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_three_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            // Only an exact type of "3" selects the three-image layout.
            return item.getType().equals("3");
        }

        @Override
        public void convert(ViewHolder holder, final MainListItem item, final int position) {
            List<String> imgStrs = item.getImgs();
            if (item.getImgs() != null) {
                // Indexes 0, 1 and 2 are read directly, so a non-null image list must hold at
                // least three names for this row.
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(0), (ImageView) holder.getView(R.id.three_pic_item_iv1));
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(1), (ImageView) holder.getView(R.id.three_pic_item_iv2));
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(2), (ImageView) holder.getView(R.id.three_pic_item_iv3));
            }
            holder.setText(R.id.three_pic_item_title, item.getTitle());
            String iconUrl = item.getClientPic();
            if (holder.getView(R.id.three_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, (ImageView) holder.getView(R.id.three_pic_item_user_iv));
            }
            holder.setText(R.id.three_pic_item_time_iv, item.getCreateTime().substring(0, 10));
            holder.setText(R.id.three_pic_item_user_name, item.getClient());
            holder.setText(R.id.three_pic_item_comment, "评论 " + item.getCommNum());
            holder.setText(R.id.three_pic_item_praise, "点赞 " + item.getLikeNum());
            holder.setText(R.id.three_pic_item_city, item.getCityName());

            // The thumbnail is built from the first of the three images, the same way as in the
            // single-image row.
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            final String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";
            // 设置分享点击事件
            holder.getView(R.id.three_pic_item_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo" + "?newsId=" + item.getNewsId() + "&clientId=" + "6", item.getTitle(), smallPicUrl);
                }
            });
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processDeleteItem(item.getNewsId(), item);
                }
            });
        }
    }

    /**
     * Holds the most recently built confirmation dialog. Both button callbacks dismiss through
     * this field rather than through the dialog argument they receive.
     */
    private MaterialDialog mDelDialog;

    /**
     * 处理删除条目事件
     *
     * @param newsId   要删除的发布信息id
     * @param item     要删除的条目
     */
    private void processDeleteItem(final String newsId, final MainListItem item) {
        // Touching outside does not cancel the dialog, so it closes only through one of the two
        // buttons.
        mDelDialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .positiveText("确定")
                .negativeText("取消")
                .title("提示")
                .content("删除当前发布信息后无法恢复")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The adapter's context must be a DaggerActivity, because the repository
                        // is reached by casting the context.
                        DataRepository dataRepository = ((DaggerActivity) mContext).getDataRepository();
                        // The signed-in user's numeric id from stored preferences becomes the
                        // client id string sent with the delete request.
                        final String clientId = String.valueOf(dataRepository.getPreferencesHelper().getUserData().getId());

                        // The repository returns the raw reply as a string. It is logged, then
                        // parsed in flatMap into an HttpResult, and only then handed to the
                        // subscriber.
                        dataRepository.deleteMyRelease(clientId, newsId)
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        LogUtil.i("----> delete release" + s);
                                    }
                                })
                                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                                    @Override
                                    public Observable<HttpResult<Object>> call(String s) {
                                        Gson gson = new GsonBuilder().create();
                                        // The anonymous TypeToken subclass carries the full
                                        // generic type HttpResult<Object> to Gson, so the parsed
                                        // object has that shape.
                                        HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                                        }.getType());
                                        return Observable.just(obj);
                                    }
                                })
                                .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                                    @Override
                                    public void onNext(HttpResult<Object> result) {
                                        // A code of "1" is treated as success here. Any other code
                                        // leaves the list and the screen unchanged.
                                        if (result.code.equals("1")) {
                                            // 移除当前条目
                                            getDatas().remove(item);
                                            // The whole list is redrawn after the removal.
                                            notifyDataSetChanged();
                                            // 列表已清空时发送通知
                                            if (getDatas().size() == 0) {
                                                RxBus.getDefault().post("DELETE_ALL_RELEASE_ITEMS");
                                            }
                                            LogUtil.i("--->items size after delete " + getDatas().size());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Failures go to HttpSubscriber's own handling, and the
                                        // list keeps the item.
                                        super.onError(e);
                                    }
                                });

                        // The dialog is dismissed right after subscribing, so if the reply arrives
                        // later, the dialog is already gone when onNext runs.
                        mDelDialog.dismiss();

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling only closes the dialog, and no request is made.
                        mDelDialog.dismiss();
                    }
                })
                .build();

        // The delete request is sent only from the positive callback, after the user confirms in
        // this dialog.
        mDelDialog.show();

    }

}
