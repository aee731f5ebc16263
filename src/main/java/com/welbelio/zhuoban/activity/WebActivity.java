/*
 * Loads the address in the intent's "web" extra into a JavaScript-enabled WebView under an
 * immersive toolbar, with a back button that closes the screen. BaseActivity calls processLogic,
 * which starts the load, and then setListener, which shows and wires the back view; onDestroy
 * releases the WebView before the base cleanup.
 */
package com.welbelio.zhuoban.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;

/**
 * Web page whose address comes in the "web" extra.
 */
public class WebActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void findViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void processLogic() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web"));
    }

    @Override
    protected void setListener() {
        // The back view is made visible and wired here, as ActivityDetailActivity does with the
        // same layout.
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
