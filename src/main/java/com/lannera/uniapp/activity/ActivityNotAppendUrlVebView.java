/*
 * Full-screen WebView page whose URL, title and optional no-cache flag come from intent extras;
 * the URL is loaded unchanged. JavaScript is enabled, and links open inside the WebView. Back
 * steps through page history before closing, and the WebView is destroyed with the activity.
 */
package com.lannera.uniapp.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.LogerHelp;

/**
 * 网页界面：按原样加载 "url"（不拼接任何参数），标题为 "title"，"noCache" 为 true 时不使用缓存
 */
public class ActivityNotAppendUrlVebView extends ActivityBase {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_not_append_url_webview);
        String url = getIntent().getStringExtra("url");
        // A missing extra defaults to false, which leaves the WebView's default cache mode in
        // place.
        boolean noCache = getIntent().getBooleanExtra("noCache", false);
        ((TextView) findViewById(R.id.center_title)).setText(getIntent().getStringExtra("title"));
        // The title-bar back button goes through onBackPressed, so it also steps back through page
        // history first.
        findViewById(R.id.back_linear).setOnClickListener(view -> onBackPressed());

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (noCache) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // 页面内的链接在本界面打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        LogerHelp.i("加载网页=" + url);
        webView.loadUrl(url);
    }

    // 返回：网页能后退时后退，否则关闭界面
    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving before the WebView field is assigned in
        // onCreate.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying before super.onDestroy releases the WebView's resources while the activity is
        // still valid.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
