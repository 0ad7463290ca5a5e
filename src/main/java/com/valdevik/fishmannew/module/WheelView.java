package com.valdevik.fishmannew.module;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel chooser: the items are padded with offset blank rows above and below, so the
 * row in the middle of the visible window is the selected one. Selection indexes count within
 * the padded list; for example with offset 2 and items {"a","b"}, index 2 is "a" and 3 is "b".
 */
public class WheelView extends ScrollView {

    /**
     * Told the padded index and the item whenever the wheel settles on a row.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Row height in dp, converted to pixels in init; every scroll position is a multiple of the
     * pixel value.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int COLOR_SELECTED = Color.parseColor("#0288ce");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Starts at the first real row for the default offset of 1; setItems resets it to offset.
     */
    private int selectedIndex = 1;
    private int itemHeight;
    private int lastScrollY;
    private boolean settingSelection;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs while the finger is up: once the wheel stops moving it snaps onto the nearest row.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // While the scroll position still changes between two reads 50 ms apart the fling is
            // running, so it checks again later. It settles only when two reads agree.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // selectedIndex is already kept current by onScrollChanged, so this only aligns the
            // row. For example, with offset 1, a 120 px row and selectedIndex 3, it scrolls to
            // 240.
            smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            onSelectedCallBack();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        // In pixels, for example 40 dp at density 3 gives 120 px.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Number of blank rows above and below the items; call it before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }

        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            views.addView(createItemView(i));
        }

        // The window shows the selected row with offset rows on each side.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // For example, offset 2 gives a window five rows tall.
        int height = itemHeight * (offset * 2 + 1);
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.height = height;
            setLayoutParams(lp);
        }

        // Every new list selects its first real row; a listener is not told.
        selectedIndex = offset;
        refreshItemView();
    }

    private TextView createItemView(final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(items.get(index));
        // A tap on a real row selects it directly.
        if (index >= offset && index < items.size() - offset) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(index);
                    onSelectedCallBack();
                }
            });
        }
        return tv;
    }

    /**
     * Selects a row by its padded index; a value outside the real rows is moved to the nearest
     * real row.
     */
    public void setSeletion(int position) {
        int min = offset;
        // max < min only when the list has no real items; the selection is then left as it was.
        int max = items.size() - offset - 1;
        if (max < min) {
            return;
        }
        selectedIndex = Math.max(min, Math.min(max, position));
        scrollToSelected();
        refreshItemView();
        // Before the first layout the scroll is clamped to 0, so it is done again once laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToSelected();
            }
        });
    }

    /**
     * Moves the window onto the selected row without letting onScrollChanged recompute it.
     */
    private void scrollToSelected() {
        // scrollTo calls onScrollChanged before returning, so the flag is only needed around this
        // call.
        settingSelection = true;
        scrollTo(0, (selectedIndex - offset) * itemHeight);
        settingSelection = false;
    }

    /**
     * Needs setItems first: before it the list is empty and get throws.
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped while scrollToSelected moves the view, before the row height is known, and when
        // there are no real rows.
        if (!settingSelection && itemHeight > 0 && items.size() > offset * 2) {
            // Rounds to the nearest row. For example, t 170 with 120 px rows gives 1.42, which
            // rounds to 1, so index is offset + 1.
            int index = offset + Math.round((float) t / itemHeight);
            selectedIndex = Math.max(offset, Math.min(items.size() - offset - 1, index));
            refreshItemView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // The settle loop starts only when the finger lifts, because a fling can keep
            // scrolling after that.
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void onSelectedCallBack() {
        // With no real rows there is nothing to report, since selectedIndex would point at a blank
        // row.
        if (onWheelViewListener != null && items.size() > offset * 2) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}
