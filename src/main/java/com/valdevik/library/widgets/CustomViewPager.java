/*
 * Adds no behavior to ViewPager: both constructors pass straight through, and the attribute form
 * lets it be inflated from layout XML.
 */
package com.valdevik.library.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager used by the tab screens.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
