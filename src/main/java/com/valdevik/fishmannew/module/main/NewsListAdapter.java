/*
 * Renders a news list of MainListItem rows through item delegates, each claiming rows by the
 * string returned from getType(): "0" text only, "1" one picture, "3" three pictures, "4" video.
 * The picture and text delegates fill the title, author avatar, date, comment and like counts and
 * city. Their share button builds a news page link from the item's newsId and opens the share
 * view. The video delegate shows a cover image, and a tap posts a play event on RxBus that carries
 * the holder's frame.
 */
package com.valdevik.fishmannew.module.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdevik.fishmannew.FishManUtils;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.module.main.video.VideoPlayManager;
import com.valdevik.library.data.RxBus;
import com.valdevik.library.data.bean.MainListItem;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;

import java.util.List;

public class NewsListAdapter extends MultiItemTypeAdapter<MainListItem> {

    /**
     * Registers four delegates, and each one's isForViewType test decides which layout a row gets
     * by its type code.
     */
    public NewsListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new NoPicListItem());
        addItemViewDelegate(new OnePicListItem());
        addItemViewDelegate(new ThreePicListItem());
        addItemViewDelegate(new VideoItemDelegate());
    }

    /**
     * Text-only row for type "0". Its share call passes an empty string as the picture because the
     * row has no image.
     */
    class NoPicListItem implements ItemViewDelegate<MainListItem> {

        private NoPicListItem() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_no_pic_item;
        }

        @Override
        public boolean isForViewType(MainListItem itemBean, int position) {
            return itemBean.getType().equals("0");
        }

        @Override
        public void convert(ViewHolder holder, final MainListItem itemBean, int position) {
            holder.setText(R.id.no_pic_item_title, itemBean.getTitle());
            String iconUrl = itemBean.getClientPic();
            // The avatar loads only when the inflated layout has the avatar view and the item has
            // a picture URL.
            if (holder.getView(R.id.no_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, holder.getView(R.id.no_pic_item_user_iv));
            }
            // Keeps the first ten characters of the creation time, so a timestamp shaped
            // "YYYY-MM-DD hh:mm:ss" shows as "YYYY-MM-DD".
            holder.setText(R.id.no_pic_item_time_iv, itemBean.getCreateTime().substring(0, 10));
            holder.setText(R.id.no_pic_item_user_name, itemBean.getClient());
            // Each count gets a fixed label prefix and a space, so a comment count of 5 shows as
            // "评论 5".
            holder.setText(R.id.no_pic_item_comment, "评论 " + itemBean.getCommNum());
            holder.setText(R.id.no_pic_item_praise, "点赞 " + itemBean.getLikeNum());
            holder.setText(R.id.no_pic_item_city, itemBean.getCityName());

            // The listener is set again on every bind, so a recycled view always shares the item
            // it currently shows.
            holder.getView(R.id.no_pic_item_share).setOnClickListener(view -> {
                // The link appends the item's newsId and a fixed clientId of 6. For example,
                // newsId 42 ends in "?newsId=42&clientId=6".
                String url = "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo?newsId="
                        + itemBean.getNewsId() + "&clientId=6";
                FishManUtils.showShareView(mContext, url, itemBean.getTitle(), "");
            });
        }
    }

    /**
     * One-picture row for type "1". Only the first image name in the list is displayed and used
     * for sharing.
     */
    public class OnePicListItem implements ItemViewDelegate<MainListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_one_pic_item;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            return item.getType().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem itemBean, int position) {
            List<String> imgStrs = itemBean.getImgs();
            if (itemBean.getImgs() != null) {
                String imgUrl = imgStrs.get(0);
                ImageProcessUtils.loadOSSNormalImage(mContext, imgUrl, holder.getView(R.id.one_pic_item_iv));
            }
            holder.setText(R.id.one_pic_item_title, itemBean.getTitle());
            String iconUrl = itemBean.getClientPic();
            if (holder.getView(R.id.one_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, holder.getView(R.id.one_pic_item_user_iv));
            }
            holder.setText(R.id.one_pic_item_time_iv, itemBean.getCreateTime().substring(0, 10));
            holder.setText(R.id.one_pic_item_user_name, itemBean.getClient());
            holder.setText(R.id.one_pic_item_comment, "评论 " + itemBean.getCommNum());
            holder.setText(R.id.one_pic_item_praise, "点赞 " + itemBean.getLikeNum());
            holder.setText(R.id.one_pic_item_city, itemBean.getCityName());
            // Resolves the first image name to a full URL and adds the OSS image-processing query
            // that resizes it to 50 pixels wide, giving a small share thumbnail. With no images,
            // the thumbnail is an empty string, as for text rows.
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";

            holder.getView(R.id.one_pic_item_share).setOnClickListener(view -> {
                String url = "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo?newsId="
                        + itemBean.getNewsId() + "&clientId=6";
                // picUrl and smallPicUrl are computed before the listener is created, so the
                // lambda captures fixed values for this bind.
                FishManUtils.showShareView(mContext, url, itemBean.getTitle(), smallPicUrl);
            });

        }
    }

    /**
     * Three-picture row for type "3". Image names at indices 0, 1 and 2 fill the three image views
     * in order, and the first image also becomes the share thumbnail.
     */
    public class ThreePicListItem implements ItemViewDelegate<MainListItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.dy_three_pic_item;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            return item.getType().equals("3");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem itemBean, int position) {
            List<String> imgStrs = itemBean.getImgs();
            if (itemBean.getImgs() != null) {
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(0), holder.getView(R.id.three_pic_item_iv1));
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(1), holder.getView(R.id.three_pic_item_iv2));
                ImageProcessUtils.loadOSSNormalImage(mContext, imgStrs.get(2), holder.getView(R.id.three_pic_item_iv3));
            }
            holder.setText(R.id.three_pic_item_title, itemBean.getTitle());
            String iconUrl = itemBean.getClientPic();
            if (holder.getView(R.id.three_pic_item_user_iv) != null && iconUrl != null) {
                ImageProcessUtils.loadOSSAvatarCircleImage(mContext, iconUrl, holder.getView(R.id.three_pic_item_user_iv));
            }
            holder.setText(R.id.three_pic_item_time_iv, itemBean.getCreateTime().substring(0, 10));
            holder.setText(R.id.three_pic_item_user_name, itemBean.getClient());
            holder.setText(R.id.three_pic_item_comment, "评论 " + itemBean.getCommNum());
            holder.setText(R.id.three_pic_item_praise, "点赞 " + itemBean.getLikeNum());
            holder.setText(R.id.three_pic_item_city, itemBean.getCityName());
            String picUrl = imgStrs != null ? OSSUtils.getUrlByName(imgStrs.get(0)) : null;
            String smallPicUrl = picUrl != null ? picUrl + "?x-oss-process=image/resize,w_50" : "";

            holder.getView(R.id.three_pic_item_share).setOnClickListener(view -> {
                String url = "http://203.0.113.10:8080/51fishing/modules/news/web/searchNewsInfo?newsId="
                        + itemBean.getNewsId() + "&clientId=6";
                FishManUtils.showShareView(mContext, url, itemBean.getTitle(), smallPicUrl);
            });

        }
    }

    /**
     * Binds a type "4" row exactly as VideoItemDelegate does, with the video layout, title, cover
     * and play event on tap.
     */
    public class YoukuVideoItemDelegate implements ItemViewDelegate<MainListItem> {

        public YoukuVideoItemDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_video;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            return item.getType().equals("4");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem item, int position) {
            holder.setText(R.id.tv_news_title, item.getTitle());
            ImageView news_img = holder.getView(R.id.iv_video);
            ImageProcessUtils.loadNormalImage(mContext, item.getCoverUrl(), news_img);
            FrameLayout layout_holder = holder.getView(R.id.layout_video_holder);
            // Tags the frame with its MainListItem so code that receives only the view can still
            // tell which item it belongs to.
            layout_holder.setTag(item);
            layout_holder.setOnClickListener(view -> {
                //点击列表里的视频项,发event通知播放
                RxBus.getDefault().post(new VideoPlayManager.PlayInViewEvent(
                        holder.getView(R.id.layout_video_holder), item, true));
            });
        }
    }

    /**
     * Video row for type "4". The cover comes from getCoverUrl through loadNormalImage rather than
     * the OSS loaders used for news pictures.
     */
    public class VideoItemDelegate implements ItemViewDelegate<MainListItem> {

        public VideoItemDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_video;
        }

        @Override
        public boolean isForViewType(MainListItem item, int position) {
            return item.getType().equals("4");
        }

        @Override
        public void convert(ViewHolder holder, MainListItem item, int position) {
            holder.setText(R.id.tv_news_title, item.getTitle());
            ImageView news_img = holder.getView(R.id.iv_video);
            ImageProcessUtils.loadNormalImage(mContext, item.getCoverUrl(), news_img);
            FrameLayout layout_holder = holder.getView(R.id.layout_video_holder);
            layout_holder.setTag(item);
            // The frame is tagged and the click listener replaced on every bind, so a recycled
            // holder sends the event for its current item together with a true flag.
            layout_holder.setOnClickListener(view -> {
                //点击列表里的视频项,发event通知播放
                RxBus.getDefault().post(new VideoPlayManager.PlayInViewEvent(
                        holder.getView(R.id.layout_video_holder), item, true));
            });
        }
    }
}
