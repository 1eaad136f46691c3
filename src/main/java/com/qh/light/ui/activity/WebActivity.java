/*
 * Shows one web page in a WebView, taking the top-bar title and the address from the "title" and
 * "URL" intent extras. JavaScript is on, file access and DOM storage are off, and each link the
 * page opens is loaded inside the same WebView.
 */
package com.qh.light.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        // A missing or empty title leaves the top bar with an empty title.
        String title = getIntent().getStringExtra("title");
        String URL = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(title)) {
            setTopBar(1, title, findViewById(R.id.top_layout));
        } else {
            setTopBar(1, "", findViewById(R.id.top_layout));
        }
        if (!URL.contains(URL)) {
            Toast.makeText(this, "error 404", Toast.LENGTH_SHORT).show();
            finish();
        }
        mWebview = findViewById(R.id.web);
        initWebview();
        mWebview.loadUrl(URL);


        setListener();
    }


    private void initWebview() {


        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // setLoadWithOverviewMode is called twice; the later call with true is the one in effect.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDomStorageEnabled(false);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //平铺
        webSettings.setLoadWithOverviewMode(true);

        // Each navigation is loaded into this WebView, and returning true stops the system from
        // handing the URL to another app.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("", "url = " + url);
                view.loadUrl(url);
                return true;
            }
        });
        // Only logs the loading progress from 0 to 100; nothing is shown to the user.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 显示进度信息
                Log.e("", "newProgress = " + newProgress);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the WebView when the screen is destroyed; the null check covers a screen that
        // finished before the view was looked up.
        if (mWebview != null) {
            mWebview.destroy();
        }
    }
}
