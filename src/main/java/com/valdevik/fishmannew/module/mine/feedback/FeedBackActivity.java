/*
 * Collects feedback text, a contact string and up to three picked pictures, then submits them. A
 * text watcher updates the remaining-count label and a range flag, and validation reads that flag
 * before anything is sent. Pictures picked through EasyImage are added to a path list, and the
 * list's size decides which of the three picture slots show images or the add icon. On submit, the
 * pictures go to OSSUtils for upload and their remote names are joined into one comma-separated
 * string. The request's JSON reply is parsed into an HttpResult whose code decides between closing
 * the screen and showing the server message. Back navigation asks for confirmation whenever
 * anything has been entered.
 */
package com.valdevik.fishmannew.module.mine.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdevik.fishmannew.ImageProcessUtils;
import com.valdevik.fishmannew.OSSUtils;
import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.fishmannew.dagger.component.ActivityComponent;
import com.valdevik.fishmannew.module.ChoosePicDialog;
import com.valdevik.library.data.net.HttpResult;
import com.valdevik.library.data.net.HttpSubscriber;
import com.valdevik.library.utils.LogUtil;
import com.valdevik.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Description: FeedBackActivity 意见反馈
 */
public class FeedBackActivity extends DaggerActivity {

    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.iv_feedback_pic1)
    ImageView ivFeedbackPic1;
    @BindView(R.id.iv_feedback_pic2)
    ImageView ivFeedbackPic2;
    @BindView(R.id.iv_feedback_pic3)
    ImageView ivFeedbackPic3;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.layout_post_ensure)
    RelativeLayout layoutPostEnsure;

    /**
     * Limit for the counter, measured in the units produced by halving getChineseCount and
     * rounding up; the label starts at this value.
     */
    private static int inputLength = 140;
    /**
     * Set by the text watcher when the trimmed text is empty or over the limit, and read by
     * validation to block submission; it stays false until the first edit.
     */
    private boolean CONTENT_OUT_OF_RANGE = false;

    private MaterialDialog mUploadDialog;
    private MaterialDialog mBackDialog;
    /**
     * Mirror of the whole current content, rewritten on every edit.
     */
    StringBuilder feedbackString;
    /**
     * Local file paths of picked pictures in pick order; the list's size selects which picture
     * slots show images.
     */
    private List<String> imgStrs;
    @Inject
    ChoosePicDialog mChoosePicDialog;
    /**
     * Comma-joined remote names of the pictures, built in postFeedBack just before the request.
     */
    private String picLink;

    @Override
    protected int getContentViewID() {
        return R.layout.dy_activity_feedback;
    }

    @Override
    protected void injectDagger(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        imgStrs = new ArrayList<>();
        // Indeterminate progress dialog reused for every submit; touches outside don't cancel it,
        // so the user waits for the reply.
        mUploadDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .canceledOnTouchOutside(false)
                .build();

        // Runs with the empty list, so the first slot shows the add icon and the other two are
        // hidden.
        processImageList();

        tvLimit.setText("还可以输入" + inputLength + "字");
        feedbackString = new StringBuilder();
        //默认获得焦点
        etFeedbackContent.setFocusable(true);
        etFeedbackContent.setFocusableInTouchMode(true);
        etFeedbackContent.requestFocus();
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing before appending makes the buffer hold exactly the new text instead of
                // accumulating edits.
                feedbackString.setLength(0);
                feedbackString.append(s);
                if (s != null) {
                    String str = s.toString().trim();
                    // Empty text also raises the flag, so it marks "nothing to send" as well;
                    // setTextInputCount then paints the counter gray rather than red for that
                    // case.
                    if (isInputLengthOutOfRange(str) || str.equals("")) {
                        CONTENT_OUT_OF_RANGE = true;
                        setTextInputCount(str, true);
                    } else {
                        CONTENT_OUT_OF_RANGE = false;
                        setTextInputCount(str, false);
                    }
                }
            }
        });
    }

    private boolean isInputLengthOutOfRange(String content) {
        // Example: if getChineseCount returns 281, 281 / 2.0 = 140.5 rounds up to 141, which is
        // over 140; a count of 280 gives exactly 140 and is accepted.
        return Math.ceil(StringUtils.getChineseCount(content) / 2.0) > inputLength;
    }

    private void setTextInputCount(String str, boolean isOutOfRange) {
        // Uses the same rounding as isInputLengthOutOfRange, so the label goes negative past the
        // limit, e.g. a rounded count of 141 shows "还可以输入-1字".
        int count = (int) Math.ceil(StringUtils.getChineseCount(str) / 2.0);
        tvLimit.setText(" 还可以输入" + (inputLength - count) + "字");
        // Red is used only for non-empty text past the limit; empty text and text within range
        // both get the gray color.
        if (isOutOfRange) {
            if (str.equals("")) {
                tvLimit.setTextColor(getResources().getColor(R.color.app_primary_darker_gray));
            } else {
                tvLimit.setTextColor(getResources().getColor(R.color.app_primary_red));
            }
        } else {
            tvLimit.setTextColor(getResources().getColor(R.color.app_primary_darker_gray));
        }
    }

    /**
     * 根据当前照片个数更新ImageView
     */
    private void processImageList() {
        if (imgStrs != null) {
            // Each branch shows one image per stored path and puts the add icon in the next free
            // slot; with three paths every slot holds a picture and no add icon remains. Sizes
            // above three match no branch and leave the views as they were.
            if (imgStrs.size() == 0) {
                ivFeedbackPic1.setVisibility(View.VISIBLE);
                ivFeedbackPic1.setImageResource(R.mipmap.fish_ic_add_circle);
                ivFeedbackPic2.setVisibility(View.INVISIBLE);
                ivFeedbackPic3.setVisibility(View.INVISIBLE);
            } else if (imgStrs.size() == 1) {
                ivFeedbackPic1.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(0), ivFeedbackPic1);
                ivFeedbackPic2.setVisibility(View.VISIBLE);
                ivFeedbackPic2.setImageResource(R.mipmap.fish_ic_add_circle);
                ivFeedbackPic3.setVisibility(View.INVISIBLE);
            } else if (imgStrs.size() == 2) {
                ivFeedbackPic1.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(0), ivFeedbackPic1);
                ivFeedbackPic2.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(1), ivFeedbackPic2);
                ivFeedbackPic3.setVisibility(View.VISIBLE);
                ivFeedbackPic3.setImageResource(R.mipmap.fish_ic_add_circle);
            } else if (imgStrs.size() == 3) {
                ivFeedbackPic1.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(0), ivFeedbackPic1);
                ivFeedbackPic2.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(1), ivFeedbackPic2);
                ivFeedbackPic3.setVisibility(View.VISIBLE);
                ImageProcessUtils.loadNormalImage(mContext, imgStrs.get(2), ivFeedbackPic3);
            }
        }
    }

    @OnClick({R.id.layout_back, R.id.iv_feedback_pic1, R.id.iv_feedback_pic2, R.id.iv_feedback_pic3, R.id.layout_post_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // Passes the raw text; processBackPressed decides whether leaving needs
                // confirmation.
                processBackPressed(etFeedbackContent.getText().toString(), etContactWay.getText().toString(), imgStrs);
                break;
            case R.id.iv_feedback_pic1:
                // All three slots open the same chooser; the result comes back through
                // onActivityResult, which appends to imgStrs.
                mChoosePicDialog.show();
                break;
            case R.id.iv_feedback_pic2:
                mChoosePicDialog.show();
                break;
            case R.id.iv_feedback_pic3:
                mChoosePicDialog.show();
                break;

            case R.id.layout_post_ensure:
                postFeedBack(etFeedbackContent.getText().toString(), etContactWay.getText().toString(), imgStrs);
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void postFeedBack(String feedbackCotent, String contactText, List<String> imgStrs) {
        // Nothing is uploaded or sent unless validation passes, and validation shows its own toast
        // when it fails.
        if (validation(feedbackCotent, contactText)) {
            mUploadDialog.setContent("上传中，请稍后");
            mUploadDialog.show();

            // 增加反馈
            String clientName = getDataRepository().getPreferencesHelper().getUserData().getNickName();
            int clientId = getDataRepository().getPreferencesHelper().getUserData().getId();

            /**
             * 1,上传图片；
             * 2,提交反馈信息，同时回调图片路径字符串；
             * 3，处理信息；
             */
            OSSUtils.uploadFiles(this, new ArrayList<>(imgStrs), "app");
            // Builds picLink from at most the first three paths, each as "app/" plus the file
            // name; e.g. ["/x/a.jpg", "/x/b.jpg"] yields "app/a.jpg,app/b.jpg". An index of three
            // or more ends the loop.
            for (int i = 0; i < imgStrs.size(); i++) {
                String picLinkStr = "app/" + new File(imgStrs.get(i)).getName();
                if (i == 0) {
                    picLink = picLinkStr;
                } else if (i == 1) {
                    picLink += "," + picLinkStr;
                } else if (i == 2) {
                    picLink += "," + picLinkStr;
                } else {
                    break;
                }
            }
            getDataRepository().addFeedBack(clientName, clientId, contactText, feedbackCotent, picLink)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String feedbackInfo) {
                            LogUtil.i("feed back info---->" + feedbackInfo);
                        }
                    })
                    .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                        @Override
                        public Observable<HttpResult<Object>> call(String data) {
                            Gson gson = new GsonBuilder()
                                    .create();
                            HttpResult<Object> httpResult =
                                    gson.fromJson(data, new TypeToken<HttpResult<Object>>() {
                                    }.getType());
                            return Observable.just(httpResult);
                        }
                    })
                    .subscribe(new HttpSubscriber<HttpResult<Object>>() {
                        @Override
                        public void onNext(HttpResult<Object> objectHttpResult) {
                            mUploadDialog.dismiss();
                            // A code of "1" counts as success and closes the screen; any other
                            // code shows the server's message and keeps the form for another try.
                            if (objectHttpResult.code.equals("1")) {
                                showToast("提交反馈成功");
                                finish();
                            } else {
                                showToast(objectHttpResult.message);
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            // Lets HttpSubscriber's own error handling run before the dialog is
                            // dismissed and the failure toast is shown.
                            super.onError(e);
                            mUploadDialog.dismiss();
                            showToast("提交反馈失败");
                            LogUtil.e("feed back info---->" + e);
                        }
                    });
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears: empty content
     * after trimming, then empty contact, then the range flag.
     */
    private boolean validation(String feedbackContent, String contactText) {
        boolean result = false;
        if (TextUtils.isEmpty(feedbackContent.trim())) {
            showToast("请填写反馈内容");
        } else if (TextUtils.isEmpty(contactText)) {
            showToast("请填写联系方式");
        } else if (CONTENT_OUT_OF_RANGE) {
            showToast("字数超过限制");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 用于处理返回
     */
    private void processBackPressed(String feedbackContent, String contactText, List<String> imgStrs) {
        // The content is not trimmed here, so whitespace alone still triggers the confirmation;
        // with no text and no pictures the screen closes directly.
        if (!TextUtils.isEmpty(feedbackContent) || !TextUtils.isEmpty(contactText) || imgStrs.size() > 0) {
            mBackDialog = new MaterialDialog.Builder(this)
                    .content("退出编辑？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mBackDialog.dismiss();
                        }
                    })
                    .build();
            mBackDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Timber.e("image picker error " + e);
                showToast("出错啦，请稍后再试");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Each picked file is appended and the slots refreshed, which moves the add icon
                // to the next slot.
                imgStrs.add(imageFile.getPath());
                processImageList();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // After a canceled camera shot, EasyImage can report the photo file left behind;
                // when one is returned it is deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(FeedBackActivity.this);
                    if (photoFile != null)
                        photoFile.delete();
                }
            }
        });
    }
}
