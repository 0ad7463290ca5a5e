/*
 * Shows a web page in the com.tencent.smtt WebView. The address comes from the launching intent
 * under KEY_URL and goes through FishManUtils.toServer before loading. Each page title the browser
 * reports replaces the text of tv_title.
 */
package com.valdevik.fishmannew.module.webview;

import com.valdevik.fishmannew.FishManUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valdevik.fishmannew.R;
import com.valdevik.library.base.AbsBaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class NewWebActivity extends AbsBaseActivity {

    public static final String KEY_URL = "key_url";

    WebView webView;

    TextView tv_title;
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_title= findViewById(R.id.tv_title);
        webView = findViewById(R.id.trs_web_view);
        // This is the fallback charset, used when a page does not declare its own encoding.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        String  url = getIntent().getStringExtra(KEY_URL);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                tv_title.setText(s);
            }
        });
        // A missing or empty extra loads nothing, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(FishManUtils.toServer(url));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_web;
    }
}
