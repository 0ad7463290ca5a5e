/*
 * Hosts any Fragment named by class inside one generic screen with a title bar. The static
 * showFragment overloads pack a title, the fragment's class name and extra arguments into an
 * Intent. initViewsAndEvents reads them back, instantiates the fragment, gives it every intent
 * extra as its arguments and places it in the content container. A fragment implementing
 * CustomRightView can add its own view to the right side of the title bar. Any UpdateTitleEvent
 * posted on the default RxBus replaces the title until onDestroy unsubscribes.
 */
package com.valdevik.fishmannew.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerActivity;
import com.valdevik.library.data.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 通用的Fragment容器Activity，按类名加载Fragment并显示标题
 */

public class CommonFragmentActivity extends DaggerActivity {
    private static final String TAG = CommonFragmentActivity.class.getSimpleName();
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_FRAGMENT = "key_fragment";

    private String title;
    private Bundle bundle;
    private Fragment fragment;
    private FrameLayout layout_right;
    private TextView tv_title;
    private boolean open = false;
    /**
     * Holds every bus subscription opened by register so that onDestroy can cancel them; it stays
     * empty when the fragment fails to instantiate, because register is then never reached.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();


    private void register() {
        Subscription subscription = RxBus.getDefault().toObserverable(UpdateTitleEvent.class).subscribe(event -> {
            tv_title.setText(event.getTitle());
        });
        subscriptionList.add(subscription);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : subscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public static class UpdateTitleEvent {
        String title;

        public UpdateTitleEvent(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.lib_activity_common_fragment;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        layout_right = findViewById(R.id.layout_right);
        Intent data = getIntent();
        title = data.getStringExtra(KEY_TITLE);
        String fragmentName = data.getStringExtra(KEY_FRAGMENT);
        // The arguments are the whole extras bundle, so besides the caller's entries the fragment
        // also sees the key_title and key_fragment entries.
        bundle = data.getExtras();
        try {
            // If instantiation fails, the screen closes without a fragment.
            fragment = Fragment.instantiate(this, fragmentName);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        fragment.setArguments(bundle);
        // commit() is asynchronous, so getRightView below runs before the fragment's own views
        // exist; implementations should build the right view only from the context and parent they
        // are given.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();

        if (fragment instanceof CustomRightView) {
            CustomRightView rightView = (CustomRightView) fragment;
            View rightTitleView = rightView.getRightView(this, layout_right);
            if (rightTitleView != null) {
                layout_right.addView(rightTitleView);
            }
        }
        register();

    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View v) {
        finish();
    }


    public static void showFragment(Context context, Class fragmentClass, String Title, Bundle bundle) {
        if (context == null || fragmentClass == null) {
            throw new IllegalArgumentException("context and fragmentClass must be not null");
        }
        Intent intent = new Intent();
        intent.setClass(context, CommonFragmentActivity.class);
        intent.putExtra(KEY_TITLE, Title);
        intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showFragment(Context context, Class fragmentClass, String Title) {
        showFragment(context, fragmentClass, Title, new Bundle());
    }

    /**
     * Turns params into key/value string pairs, e.g. ("id", "7", "type", "a") gives a bundle with
     * id=7 and type=a; an odd count throws before anything is started.
     */
    public static void showFragment(Context context, Class fragmentClass, String Title, String... params) {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("length of arguments must be even number");
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < params.length; i += 2) {
            bundle.putString(params[i], params[i + 1]);
        }
        showFragment(context, fragmentClass, Title, bundle);
    }


    public interface CustomRightView {
        View getRightView(Context context, ViewGroup parent);
    }
}
