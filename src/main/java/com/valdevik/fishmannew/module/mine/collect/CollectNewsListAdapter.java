/*
 * Shows the user's collected news items in a list with three row layouts, chosen by each item's
 * type code ("0", "1" or "3"). Each layout shows a share button and a delete button. A delete tap
 * opens a confirmation dialog; confirming calls the repository with the current user's id and the
 * item's collect id. The adapter then parses the JSON reply and, on code "1", removes that item
 * from its data and redraws. When the list becomes empty it posts "DELETE_ALL_COLLECT_ITEMS" on
 * RxBus. The context passed in must be a DaggerActivity, because the delete path casts it to reach
 * the repository.
 */
package com.valdevik.fishmannew.module.mine.collect;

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
 * @描述 带删除功能的CollectNewsListAdapter
 */
public class CollectNewsListAdapter extends MultiItemTypeAdapter<MainListItem>{

    /**
     * Holds only the dialog built most recently; both button callbacks dismiss through this field
     * rather than their own dialog argument.
     */
    private MaterialDialog mDelDialog;
    public CollectNewsListAdapter(Context context) {
        super(context);
        // MultiItemTypeAdapter asks each registered delegate's isForViewType in turn, and these
        // three accept type codes "0", "1" and "3".
        addItemViewDelegate(new NoPicListItem());
        addItemViewDelegate(new OnePicListItem());
        addItemViewDelegate(new ThreePicListItem());
    }

    /**
     * The item itself, not its bound position, is removed after the network reply, so a list that
     * changed meanwhile loses only that item.
     */
    private void processDeleteItem(String collectId, MainListItem item){
        // Touching outside the dialog does not close it, so it ends only through one of its two
        // buttons.
        mDelDialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .positiveText("确定")
                .negativeText("取消")
                .title("提示")
                .content("是否删除当前收藏信息？")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Casting here requires mContext to be a DaggerActivity; that activity
                        // supplies the repository and its stored user data.
                        DataRepository dataRepository = ((DaggerActivity) mContext).getDataRepository();
                        // The logged-in user's numeric id is sent as a string alongside the
                        // collect id.
                        String clientId = String.valueOf(dataRepository.getPreferencesHelper().getUserData().getId());
                        // deleteMyCollect emits the raw reply text. The chain logs it and turns it
                        // into an HttpResult in flatMap, so onNext sees a parsed result.
                        dataRepository.deleteMyCollect(clientId, collectId)
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        LogUtil.i("----> delete collect" + s);
                                    }
                                })
                                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                                    @Override
                                    public Observable<HttpResult<Object>> call(String s) {
                                        // The anonymous TypeToken subclass keeps the generic type
                                        // at runtime, so Gson builds an HttpResult<Object> and
                                        // fills its payload with plain maps or lists.
                                        Gson gson = new GsonBuilder().create();
                                        HttpResult<Object> obj = gson.fromJson(s, new TypeToken<HttpResult<Object>>() {
                                        }.getType());
                                        return Observable.just(obj);
                                    }
                                })
                                .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                                    @Override
                                    public void onNext(HttpResult<Object> result) {
                                        // The server's code is compared as the string "1". Any
                                        // other code leaves both the list and the screen
                                        // unchanged.
                                        if(result.code.equals("1")){
                                            //刷新界面
                                            getDatas().remove(item);
                                            // The item is removed by value, so no position is
                                            // known and every row is rebound.
                                            notifyDataSetChanged();
                                            // Emptiness is checked after removal. Deleting the
                                            // last remaining item posts the event once, so RxBus
                                            // subscribers learn that no collected items are left.
                                            if(getDatas().size() == 0){
                                                RxBus.getDefault().post("DELETE_ALL_COLLECT_ITEMS");
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors go to HttpSubscriber's own handling, and the list
                                        // keeps the item.
                                        super.onError(e);
                                    }
                                });
                        // The dialog closes right after subscribing, before the reply arrives; the
                        // request goes on even though the dialog is gone.
                        mDelDialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mDelDialog.dismiss();
                    }
                })
                .build();
        mDelDialog.show();
    }
    /**
     * 无图
     */
    class NoPicListItem implements ItemViewDelegate<MainListItem> {

        /**
         * Only this adapter creates this delegate, in its constructor.
         */
        private NoPicListItem() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_no_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            // Requires getType to be non-null; equals is called on it, so a null type would throw
            // here.
            return item.getType().equals("0");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem item, int position) {
            holder.setText(R.id.no_pic_item_title, item.getTitle());

            String iconUrl = item.getClientPic();
            // The avatar is loaded only when the layout has this view and the item has a picture
            // URL. Otherwise the image view is left as it was.
            if(holder.getView(R.id.no_pic_item_user_iv) != null && iconUrl != null){
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, (ImageView) holder.getView(R.id.no_pic_item_user_iv));
            }
            // Only the first ten characters of the creation time are shown, which needs a string
            // at least that long. A longer timestamp is cut after its tenth character.
            holder.setText(R.id.no_pic_item_time_iv, item.getCreateTime().substring(0, 10));
            holder.setText(R.id.no_pic_item_user_name, item.getClient());
            holder.setText(R.id.no_pic_item_comment, "评论 " + item.getCommNum());
            holder.setText(R.id.no_pic_item_praise, "点赞 " + item.getLikeNum());
            holder.setText(R.id.no_pic_item_city, item.getCityName());

            // The share sheet gets an empty picture string, as this row type has no image.
            holder.getView(R.id.no_pic_item_share).setOnClickListener(view -> {
                FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/app/modules/news/web/searchNewsInfo?newsId=" + item.getNewsId() + "&clientId=6", item.getTitle(), "");
            });
            //删除item
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The collect id names the record on the server, while the item object itself
                    // is what gets removed locally once the delete succeeds.
                    processDeleteItem(item.getCollectId(), item);
                }
            });
        }
    }

    /**
     * 有一张图
     */
    public class OnePicListItem implements ItemViewDelegate<MainListItem> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_one_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            return item.getType().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem item, int position) {
            // When present, the list needs at least one entry, as index 0 is read for both the row
            // image and the share picture.
            List<String> imgStrs = item.getImgs();
            // Without a picture list neither the image nor the share picture is set.
            if (item.getImgs() != null) {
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

        /*分享图*/
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            // Appends an OSS image-processing query so the share preview uses a copy scaled to 50
            // pixels wide; with no picture an empty string is passed.
            String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";
            // The listener captures smallPicUrl from this bind, so sharing uses the picture of the
            // item currently shown in the row.
            holder.getView(R.id.one_pic_item_share).setOnClickListener(view -> {
                FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/app/modules/news/web/searchNewsInfo?newsId=" + item.getNewsId() + "&clientId=6", item.getTitle(), smallPicUrl);
            });
            //删除item
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processDeleteItem(item.getCollectId(), item);
                }
            });
        }
    }

    /**
     * 有三张图
     */
    public class ThreePicListItem implements ItemViewDelegate<MainListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_three_pic_item_del;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            // Type "3" marks the three-picture layout; no delegate here accepts code "2".
            return item.getType().equals("3");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem item, int position) {
            List<String> imgStrs = item.getImgs();
            // A non-null picture list needs at least three entries, since indexes 0, 1 and 2 fill
            // the three image views.
            if (item.getImgs() != null) {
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

        /*分享图*/
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";
            // Only the first of the three pictures becomes the share thumbnail, with the same
            // reduced-width URL as the one-picture row.
            holder.getView(R.id.three_pic_item_share).setOnClickListener(view -> {
                FishManUtils.showShareView(mContext, "http://203.0.113.10:8080/app/modules/news/web/searchNewsInfo?newsId=" + item.getNewsId() + "&clientId=6", item.getTitle(), smallPicUrl);
            });
            //删除item
            holder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row type sends the same pair to processDeleteItem, so deletion behaves
                    // alike whatever the layout.
                    processDeleteItem(item.getCollectId(), item);
                }
            });
        }
    }
}
