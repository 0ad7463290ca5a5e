/*
 * Builds the comment bar of a detail screen. Tapping the edit area opens a bottom dialog with a
 * text field, a send button and a toggle between the soft keyboard and an emoji panel. Star and
 * praise taps are only forwarded to the listener. showCommentEditBox recreates the dialog and
 * stores its child views in fields, so the keyboard methods need that call to have happened first.
 * A main-looper handler runs delayed messages that show the emoji panel or ask the listener to
 * scroll. Sending passes the text and the reply id given to showCommentEditBox to
 * onReleaseComment.
 */
package com.valdevik.fishmannew.module.main.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevik.fishmannew.R;
import com.valdevik.inputlayout.layout.BaseCustomCompositeView;
import com.valdevik.inputlayout.layout.EmotionKeyboardLayout;
import com.valdevik.inputlayout.utils.EmotionUtil;
import com.valdevik.inputlayout.utils.Utils;

public class CommentView extends BaseCustomCompositeView {
    /**
     * Kept for creating the comment dialog, inflating its layout and showing toasts.
     */
    private Context mContext;
    /**
     * 评论编辑box
     */
    private RelativeLayout mLayoutEditComment;
    /**
     * 收藏图标
     */
    private RelativeLayout mIcStar;
    /**
     * 点赞图标
     */
    private RelativeLayout mLayoutIcEvaluate;
    /**
     * 收藏图标
     */
    private ImageView mImgStar;
    /**
     * 点赞图标
     */
    private ImageView mImgEvaluate;
    /**
     * 是否已收藏
     */
    private boolean isStar = false;
    /**
     * 是否已点赞
     */
    private boolean isPraise = false;
    /**
     * 表情键盘
     */
    private EmotionKeyboardLayout mEmotionKeyboardLayout;
    /**
     * 评论输入Dialog
     */
    private Dialog mCommentDialog;
    /**
     * 评论内容
     */
    private EditText mEditTextComment;
    /**
     * 发送
     */
    private TextView mSubmit;
    /**
     * 表情选择
     */
    private ImageView mChooseType;
    /**
     * 评论该层楼的父评论id-默认为第一层id
     */
    private String REPLY_COMMENT_ID = "-1";

    /**
     * May be null. Every use checks it, so without a listener the star, praise and scroll requests
     * are ignored. Sending a comment then does nothing, and the dialog stays open.
     */
    private CommentViewClickListener mCommentViewClickListener;

    /**
     * Implemented by the host screen, which owns the comment data and the scrolling content.
     */
    public interface CommentViewClickListener {

        /**
         * 发布评论
         */
        void onReleaseComment(String content, String commentId);

        /**
         * 点击收藏图标
         */
        void onStarIconClicked();

        /**
         * 点击赞图标
         */
        void onPraiseIconClicked();

        /**
         * 滚动数据到底部
         */
        void scrollContentToBottom();
    }

    /**
     * 回到主线程
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        // Receives only the two delayed messages this class posts: what 1 requests a scroll and
        // what 2 shows the emoji panel.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // 滚动到底部
                case WHAT_SCROLL_CONTENT_TO_BOTTOM:
                    if (mCommentViewClickListener != null) {
                        mCommentViewClickListener.scrollContentToBottom();
                    }
                    break;

                // 切换到表情键盘
                case WHAT_CHANGE_TO_EMOTION_KEYBOARD:
                    showEmotionKeyboard();
                    break;
            }
        }
    };
    /**
     * 滚动scrollView或listView到底部
     */
    private static final int WHAT_SCROLL_CONTENT_TO_BOTTOM = 1;

    /**
     * 切换到表情键盘
     */
    private static final int WHAT_CHANGE_TO_EMOTION_KEYBOARD = 2;
    /**
     * 评论楼层数
     */
    private int commentNum;

    /**
     * Chains to the three-argument constructor with no attributes.
     */
    public CommentView(Context context) {

        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with a default style of 0.
     */
    public CommentView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // The context is stored after super returns.
        mContext = context;
    }

    @Override
    protected int getLayoutId() {

        // Layout of the bar itself; the dialog uses its own layout, inflated in
        // showCommentEditBox.
        return R.layout.prj_layout_comment_input;
    }

    @Override
    protected void initView() {

        // The casts require these ids to be RelativeLayout and ImageView in the bar layout.
        mLayoutEditComment = (RelativeLayout) getViewById(R.id.layout_edit_comment);
        mIcStar = (RelativeLayout) getViewById(R.id.layout_ic_star);
        mLayoutIcEvaluate = (RelativeLayout) getViewById(R.id.layout_ic_evaluate);
        mImgStar = (ImageView) getViewById(R.id.ic_star);
        mImgEvaluate = (ImageView) getViewById(R.id.ic_evaluate);
    }

    @Override
    protected void setListener() {

        // All three areas share this view as their listener; onClick tells them apart by id.
        mLayoutEditComment.setOnClickListener(this);
        mIcStar.setOnClickListener(this);
        mLayoutIcEvaluate.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {

        // Also receives clicks from the dialog's send and input-type buttons, because
        // showCommentEditBox registers this view on them.
        int id = view.getId();
        // A tap on the bar opens a top-level reply using id "-1".
        if (id == R.id.layout_edit_comment) {

            // 弹出Dialog评论输入框
            showCommentEditBox("回复 @楼主", "-1");
        } else if (id == R.id.layout_ic_star) {

            if (mCommentViewClickListener != null) {

                mCommentViewClickListener.onStarIconClicked();
            }
        } else if (id == R.id.layout_ic_evaluate) {

            if (mCommentViewClickListener != null) {

                mCommentViewClickListener.onPraiseIconClicked();
            }
        } else if (id == R.id.btn_commit) {

            // TextUtils.isEmpty checks only for zero length, so text made only of spaces is still
            // sent.
            String comment = mEditTextComment.getText().toString();
            if (TextUtils.isEmpty(comment)) {

                Toast.makeText(mContext, "评论内容不能为空，请重新输入", Toast.LENGTH_SHORT).show();
            } else {

                if (mCommentViewClickListener != null) {

                    mCommentViewClickListener.onReleaseComment(comment, REPLY_COMMENT_ID);
                    // The keyboards are closed before the dialog is dismissed, because closing the
                    // soft keyboard uses the dialog.
                    closeAllKeyboard();
                    mCommentDialog.dismiss();
                }
            }
        } else if (id == R.id.btn_choose_input_type) {
            // The icon shows the input that a tap will switch to. While the emoji panel is open,
            // it shows the emoticon icon and switches back to the soft keyboard.
            if (isEmotionKeyboardVisible()) {
                mChooseType.setImageResource(R.mipmap.fish_chatting_emoticon);
                changeToOriginalKeyboard();
            } else {
                mChooseType.setImageResource(R.mipmap.fish_chatting_softkeyboard);
                changeToEmotionKeyboard();
            }
        }
    }

    /**
     * 显示Dialog评论框
     *
     * @param hintTxtInDialog 输入框提示文字
     * @param commentId       回复的评论id
     */
    public void showCommentEditBox(String hintTxtInDialog, String commentId) {

        // Each call stores the reply id and builds a fresh Dialog. Its view fields are replaced,
        // so later keyboard calls act on the newest dialog.
        REPLY_COMMENT_ID = commentId;
        mCommentDialog = new Dialog(mContext, R.style.dialog_comment);
        final View commentView = LayoutInflater.from(mContext).inflate(R.layout.prj_dialog_comment_new, null);
        mCommentDialog.setContentView(commentView);
        Window dialogWindow = mCommentDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity with full width keeps the input pinned above the keyboard area.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mEditTextComment = commentView.findViewById(R.id.edit_comment);
        mEditTextComment.setHint(hintTxtInDialog);
        mEditTextComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                // The IME done action clicks the send button, which runs the btn_commit branch of
                // onClick. Returning true consumes the action.
                if (id == EditorInfo.IME_ACTION_DONE) {

                    mSubmit.performClick();
                    // 关闭软键盘
                    Utils.closeKeyboard(mCommentDialog);
                    return true;
                }
                return false;
            }
        });

        mSubmit = commentView.findViewById(R.id.btn_commit);
        mSubmit.setOnClickListener(CommentView.this);
        mChooseType = commentView.findViewById(R.id.btn_choose_input_type);
        mChooseType.setOnClickListener(CommentView.this);

        mEmotionKeyboardLayout = commentView.findViewById(R.id.emotionKeyboardLayout);

        /**
         * emotionKeyboardLayout具有回调接口
         */
        mEmotionKeyboardLayout.setCallback(new EmotionKeyboardLayout.Callback() {

            // Simulates only a DEL key-down, so the field deletes one character or span before the
            // cursor.
            @Override
            public void onDelete() {
                // 删除键实现删除的逻辑
                mEditTextComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onInsert(String content) {
                // 插入键实现表情插入的逻辑
                // 光标所在位置
                int cursor = mEditTextComment.getSelectionStart();
                // Example: text "ab" with the cursor at 1 and content "[x]" becomes "a[x]b". The
                // whole text is then re-rendered through getEmotionText, and the cursor is set to
                // 1+3=4.
                StringBuilder stringBuilder = new StringBuilder(mEditTextComment.getText());
                stringBuilder.insert(cursor, content);
                mEditTextComment.setText(EmotionUtil.getEmotionText(getContext(), stringBuilder.toString(), 20));
                // 插入表情，设置光标的位置在原来的位置加上新表情的位置
                mEditTextComment.setSelection(cursor + content.length());
            }
        });

        mEditTextComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 编辑文本框被点击
                if (isEmotionKeyboardVisible()) {
                    // 如果是表情键盘，那么关闭表情键盘
                    closeEmotionKeyboard();
                }
                // 滚动到底部
                sendScrollContentToBottomMsg();
            }
        });

        mEditTextComment.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus closes both the emoji panel and the soft keyboard. Gaining focus
                // only requests a scroll.
                if (!hasFocus) {
                    // 关闭所有的键盘
                    closeAllKeyboard();
                } else {
                    // 滚动到底部
                    sendScrollContentToBottomMsg();
                }
            }
        });
        mCommentDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the dialog from staying on screen after this view leaves its
        // window.
        super.onDetachedFromWindow();
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
        }
    }

    /**
     * 切换表情和原始键盘
     */
    public void toggleEmotionOriginKeyboard() {

        // Unlike the input-type button in onClick, this toggle does not update the icon.
        if (isEmotionKeyboardVisible()) {
            changeToOriginalKeyboard();
        } else {
            changeToEmotionKeyboard();
        }
    }

    /**
     * 表情键盘是否可见
     */
    public boolean isEmotionKeyboardVisible() {
        // Reads the panel created by showCommentEditBox, which must have run first.
        return mEmotionKeyboardLayout.getVisibility() == VISIBLE;
    }

    /**
     * 关闭键盘
     */
    public void closeAllKeyboard() {
        // 关闭表情键盘
        closeEmotionKeyboard();
        // 关闭软件盘
        Utils.closeKeyboard(mCommentDialog);
    }

    /**
     * 关闭表情键盘
     */
    public void closeEmotionKeyboard() {

        // Hiding uses GONE, so the panel stops taking space in the dialog.
        mEmotionKeyboardLayout.setVisibility(View.GONE);
    }

    /**
     * 弹出表情键盘
     */
    public void changeToEmotionKeyboard() {

        // 如果在没有焦点的情况下，获取焦点
        if (!mEditTextComment.isFocused()) {

            // Focusing first keeps emoji insertion targeted at this field, with the cursor at the
            // end of the text.
            mEditTextComment.requestFocus();
            // 光标移到文本末尾
            mEditTextComment.setSelection(mEditTextComment.getText().toString().length());
        }

        // 先隐藏软件盘，再触发表情的显示
        Utils.closeKeyboard(mCommentDialog);

        // If the panel is hidden, showing it is delayed 100 ms so the soft keyboard has time to
        // close first. If the panel is already visible, it is shown again at once.
        if (isEmotionKeyboardVisible()) {
            // 直接显示表情键盘
            showEmotionKeyboard();
        } else {
            // 稍微延迟后显示表情键盘
            mHandler.sendEmptyMessageDelayed(WHAT_CHANGE_TO_EMOTION_KEYBOARD, 100);
        }
    }

    /**
     * 弹出原始键盘
     */
    public void changeToOriginalKeyboard() {
        // 先隐藏表情键盘
        closeEmotionKeyboard();
        // 弹出软件盘
        Utils.openKeyboard(mEditTextComment);
        // 发送滚动到底部的消息
        mHandler.sendEmptyMessageDelayed(WHAT_SCROLL_CONTENT_TO_BOTTOM, 200);
    }

    private void showEmotionKeyboard() {
        // emotionKeyboardLayout显示即可
        mEmotionKeyboardLayout.setVisibility(View.VISIBLE);
        // Every time the panel appears, a scroll request follows 100 ms later.
        sendScrollContentToBottomMsg();
    }

    public void setCVClickListener(CommentViewClickListener commentViewClickListener) {

        // Replaces any earlier listener; passing null turns off all callbacks.
        this.mCommentViewClickListener = commentViewClickListener;
    }

    /**
     * 发送滚动消息到底部
     */
    private void sendScrollContentToBottomMsg() {
        // The delay lets the keyboard or panel change the layout before the listener scrolls.
        mHandler.sendEmptyMessageDelayed(WHAT_SCROLL_CONTENT_TO_BOTTOM, 100);
    }

    /**
     * 设置收藏状态
     *
     * @param isStar 是否已收藏
     */
    public void setStarStatus(boolean isStar) {

        // Only the icon changes: a solid star when collected, an outline otherwise.
        if (isStar) {
            mImgStar.setImageResource(R.drawable.ic_star_solid);
        } else {
            mImgStar.setImageResource(R.drawable.ic_star);
        }
    }

    /**
     * 设置点赞状态
     *
     * @param isPraise 是否已点赞
     */
    public void setPraiseStatus(boolean isPraise) {

        // Only the icon changes: the active image when praised, the normal image otherwise.
        if (isPraise) {
            mImgEvaluate.setImageResource(R.drawable.ic_evaluate_active);
        } else {
            mImgEvaluate.setImageResource(R.drawable.ic_evaluate_normal);
        }
    }
}
