/*
 * Shows the about-us page and handles taps on its three rows. Two rows open NewsDetailActivity,
 * passing a page address under the "key_url" extra. The third row only shows a toast. Butter Knife
 * binds the rows against the layout returned from getLayoutId.
 */
package com.valdevik.fishmannew.module.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.fishmannew.R;
import com.valdevik.fishmannew.dagger.DaggerFragment;
import com.valdevik.fishmannew.module.webview.NewsDetailActivity;

/**
 * description:我的-关于我们
 */

public class AboutFragment extends DaggerFragment {


    @BindView(R.id.layout_url)
    RelativeLayout layoutUrl;
    @BindView(R.id.layout_agreement)
    RelativeLayout layoutAgreement;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;
    /**
     * Reused across taps. A new Intent is built on each tap, so extras never carry over from one
     * row to another.
     */
    private Intent intent;


    @Override
    protected int getLayoutId() {
        return R.layout.prj_layout_about_us;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

    }

    /**
     * One handler serves all three rows and branches on the tapped view's id. Any other id falls
     * to the default branch and does nothing.
     */
    @OnClick({R.id.layout_url, R.id.layout_agreement, R.id.layout_clear_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_url:

                intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://www.company.example/");
                mContext.startActivity(intent);


                break;
            case R.id.layout_agreement:
                intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("key_url", "http://203.0.113.10:8080/app/rules/serviceAgreement.jsp");
                mContext.startActivity(intent);
                break;
            case R.id.layout_clear_cache:
                showToast("清除成功");
                break;
            default:
                break;
        }
    }
}
