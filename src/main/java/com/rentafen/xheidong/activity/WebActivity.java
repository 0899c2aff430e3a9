/*
 * In-app browser for the URL in the "url" extra. The WebView has JavaScript and DOM storage
 * enabled, mixed content blocked and a BrowserViewClient with code 1. The back, forward, refresh
 * and open buttons each get a WebToolbarClickListener with codes 0 to 3. Back presses go to a
 * CallbackHolder registered on the dispatcher with this lifecycle. A WeChat SDK API object is
 * created and kept in wxApi. onDestroy tears down the WebView before calling super.
 */
package com.rentafen.xheidong.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentafen.xheidong.R;

import app.handlers.BaseActivity;
import app.handlers.BrowserViewClient;
import app.handlers.CallbackHolder;
import app.handlers.WebToolbarClickListener;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;

public class WebActivity extends BaseActivity {

    public WebView webView;
    public ImageButton backButton, forwardButton, refreshButton, openButton;
    public TextView titleText;
    public IWXAPI wxApi;
    public Timer timer;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.web_activity);
        progressBar = findViewById(R.id.progress_bar);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        backButton = findViewById(R.id.back_button);
        forwardButton = findViewById(R.id.forward_button);
        refreshButton = findViewById(R.id.refresh_button);
        openButton = findViewById(R.id.open_button);
        titleText = findViewById(R.id.title_text);

        backButton.setOnClickListener(new WebToolbarClickListener(this, 0));
        forwardButton.setOnClickListener(new WebToolbarClickListener(this, 1));
        refreshButton.setOnClickListener(new WebToolbarClickListener(this, 2));
        openButton.setOnClickListener(new WebToolbarClickListener(this,3));

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserViewClient(this, 1));
        webView.getSettings().setDomStorageEnabled(true);
        // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        // With this activity as LifecycleOwner, the callback is active only while the activity is
        // started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackHolder(this));
    }

    @Override
    public final void onDestroy() {
        // History and cache are cleared, about:blank replaces the current page, and child views
        // are removed before destroy. Setting the field to null makes a repeat call skip this
        // block.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

}
