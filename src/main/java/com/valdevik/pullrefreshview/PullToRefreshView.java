package com.valdevik.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Container around one scrolling child (a RecyclerView): pulling down at the top refreshes,
 * pulling up at the bottom loads more. While a refresh or load runs, its header or footer stays
 * shown until the host calls onFinishLoading.
 */
public class PullToRefreshView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTriggerDistance;
    private final int mTouchSlop;
    private View mContent;
    private OnRefreshListener mListener;
    private int mState = STATE_IDLE;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    /**
     * How far the content is moved: positive when pulled down, negative when pulled up.
     */
    private int mOffset;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is both the indicator height and the pull needed to trigger. For example, at
        // density 3 it is 180px.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = addIndicator(Gravity.TOP);
        mFooter = addIndicator(Gravity.BOTTOM);
        // This parks the header above the top and the footer below the bottom before any content
        // exists.
        setOffset(0);
    }

    private TextView addIndicator(int gravity) {
        TextView indicator = new TextView(getContext());
        indicator.setGravity(Gravity.CENTER);
        // Each indicator is exactly mTriggerDistance tall, so it is fully shown when the offset
        // reaches the trigger.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, gravity));
        return indicator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header and footer were added first; the child from the layout is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
            }
        }
        // This applies the current offset to the content, which did not exist at construction.
        setOffset(0);
    }

    public void setListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the refresh header and calls onRefresh, as a pull-down would.
     */
    public void onAutoRefresh() {
        // startRefresh calls the listener directly, so nothing happens without one.
        if (mListener != null) {
            startRefresh();
        }
    }

    /**
     * Ends a running refresh or load and moves the content back.
     */
    public void onFinishLoading() {
        // The state is reset before setOffset so the indicators switch back to their idle text.
        mState = STATE_IDLE;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load is running, touches pass straight to the content.
        if (mState != STATE_IDLE || mListener == null || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        // Touches are taken from the content only once a pull has passed the slop at an edge.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_IDLE || mListener == null || mContent == null) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Claiming DOWN keeps MOVE and UP coming here when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(dy);
                }
                if (mDragging) {
                    // Half the finger distance, and only in the direction the drag started.
                    setOffset(mPullDown ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // For example, with a 180px trigger the finger must travel 360px, because the
                    // content follows at half speed.
                    if (mPullDown && mOffset >= mTriggerDistance) {
                        startRefresh();
                    } else if (!mPullDown && -mOffset >= mTriggerDistance) {
                        startLoadMore();
                    } else {
                        // A pull short of the trigger springs back with no callback.
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A drag starts past the touch slop: downwards when the content is at its top, upwards when
     * it is at its end.
     */
    private void checkDragStart(float dy) {
        // canScrollVertically(-1) being false means the content is already at its top.
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            mDragging = true;
            mPullDown = true;
        } else if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) {
            mDragging = true;
            mPullDown = false;
        }
    }

    private void startRefresh() {
        // The state is set before setOffset so the header shows the refreshing text. The content
        // then stays pulled by the trigger distance until onFinishLoading.
        mState = STATE_REFRESHING;
        setOffset(mTriggerDistance);
        mListener.onRefresh();
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        setOffset(-mTriggerDistance);
        mListener.onLoadMore();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        // At offset 0 the header sits one trigger height above the top. At offset mTriggerDistance
        // it rests at the top.
        mHeader.setTranslationY(offset - mTriggerDistance);
        mFooter.setTranslationY(offset + mTriggerDistance);
        if (mState == STATE_REFRESHING) {
            mHeader.setText("正在刷新...");
        } else {
            // The release hint appears once the pull reaches the trigger, matching the check on
            // ACTION_UP.
            mHeader.setText(offset >= mTriggerDistance ? "释放立即刷新" : "下拉刷新");
        }
        if (mState == STATE_LOADING) {
            mFooter.setText("正在加载...");
        } else {
            mFooter.setText(-offset >= mTriggerDistance ? "释放加载更多" : "上拉加载更多");
        }
    }
}
