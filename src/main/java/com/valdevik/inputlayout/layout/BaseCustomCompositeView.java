package com.valdevik.inputlayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of a compound view: inflates getLayoutId into itself, then runs initView, setListener and
 * processLogic in that order, all from the constructor. Clicks on views registered with this view
 * as listener arrive in onClick.
 */
public abstract class BaseCustomCompositeView extends RelativeLayout implements View.OnClickListener {

    /**
     * The abstract methods run inside the super constructor, before subclass field initialisers.
     * initView must not rely on fields set at declaration, and values it assigns to such fields
     * are overwritten afterwards.
     */
    public BaseCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the layout's children direct children of it, which is
        // where getViewById finds them.
        View.inflate(context, getLayoutId(), this);
        initView();
        setListener();
        processLogic();
    }

    protected abstract int getLayoutId();

    /**
     * Looks up the child views.
     */
    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void processLogic();

    protected View getViewById(int id) {
        return findViewById(id);
    }
}
