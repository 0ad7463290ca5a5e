/*
 * Draws an underline of fixed colour and height under the tab of the current page, slides it
 * towards the next tab by the scroll offset, and scrolls the strip so the current tab stays
 * centred. The attrs only reach the scroll view, and indicator colour, height and tab padding are
 * fixed here, where the library's strip lets them be set. Fading lowers each tab's alpha towards
 * 0.5 as its page leaves view.
 */
package com.gxz;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the gxz PagerSlidingTabStrip (not served by any registry): one tab per page title
 * of the bound ViewPager, an underline under the current page that follows the scrolling, and a
 * tap on a tab selects its page. The tabs are rebuilt whenever the pager's adapter reports a
 * change. With fading on, the titles brighten as their page comes into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int INDICATOR_COLOR = 0xFF2196F3;
    private static final int TEXT_COLOR = Color.DKGRAY;
    private static final float FADED_ALPHA = 0.5f;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private boolean mShouldExpand;
    private boolean mSmoothScrollWhenClickTab = true;
    private boolean mFadeEnabled;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (3 * density);
        mTabPadding = (int) (16 * density);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mPager = pager;
        mAdapter = pager.getAdapter();
        mAdapter.registerDataSetObserver(mAdapterObserver);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                updateTabs();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(TEXT_COLOR);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position, mSmoothScrollWhenClickTab);
                }
            });
            mTabsContainer.addView(tab, tabLayoutParams());
        }
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0f;
        updateTabs();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mShouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Sets the title brightness and keeps the current tab in view. */
    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            float shown;
            if (i == mCurrentPosition) {
                shown = 1f - mCurrentOffset;
            } else if (i == mCurrentPosition + 1) {
                shown = mCurrentOffset;
            } else {
                shown = 0f;
            }
            // With fading on, at position 2 and offset 0.25, tab 2 gets 0.5 + 0.5 × 0.75 = 0.875,
            // tab 3 gets 0.625, and every other tab gets 0.5.
            mTabsContainer.getChildAt(i).setAlpha(mFadeEnabled ? FADED_ALPHA + (1f - FADED_ALPHA) * shown : 1f);
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null) {
            scrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentOffset > 0f) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void setSmoothScrollWhenClickTab(boolean smooth) {
        mSmoothScrollWhenClickTab = smooth;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        mFadeEnabled = fadeEnabled;
        updateTabs();
    }
}
