/*
 * Bare screen on DaggerActivity that fills in the two hooks its base class asks for: the content
 * view id and the view setup step.
 */
package com.valdevik.fishmannew.module.mine.sysMessage;

import android.os.Bundle;

import com.valdevik.fishmannew.dagger.DaggerActivity;

public class SystemMessageActivity extends DaggerActivity {
    @Override
    protected int getContentViewID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }
}
