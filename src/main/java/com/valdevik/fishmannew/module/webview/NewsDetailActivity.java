/*
 * Shows a news page in the platform android.webkit WebView, with a back icon that closes the
 * activity. The address comes from the intent under KEY_URL, goes through FishManUtils.toServer,
 * and loads only if it is non-empty. Each page title the browser reports is written into the
 * txt_title view. The flow matches NewWebActivity except for the WebView class, the view ids and
 * the layout.
 */
package com.valdevik.fishmannew.module.webview;

import com.valdevik.fishmannew.FishManUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.library.base.AbsBaseActivity;

public class NewsDetailActivity extends AbsBaseActivity {

    public static final String KEY_URL = "key_url";

    WebView webView;

    TextView tv_title;

    private ImageView ivBack;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_title= findViewById(R.id.txt_title);
        ivBack = findViewById(R.id.iv_back);
        // finish() closes the whole activity; it does not step back through the WebView's page
        // history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.trs_web_view);
        // Used only for pages that carry no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        String  url = getIntent().getStringExtra(KEY_URL);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                tv_title.setText(s);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(FishManUtils.toServer(url));
        }
    }



    @Override
    protected int getContentViewID() {
        return R.layout.activity_web_view;
    }
}
