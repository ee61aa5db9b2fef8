package com.garlemex.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.DialogOptions;

/**
 * Shows a web page (legal terms, payment page) in a dialog-like screen. The page comes in the
 * "url" extra; "cancelable" (default true) tells whether back or a touch outside closes it.
 */
public class WebViewDialogActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CANCELABLE = "cancelable";

    private boolean cancelable = true;
    private WebView webView;

    /** Opens the page with the given options; the context may be the application. */
    public static void start(@NonNull Context context, @NonNull String url, @NonNull DialogOptions options) {
        Intent intent = new Intent(context, WebViewDialogActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CANCELABLE, options.cancelable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.cancelable = intent.getBooleanExtra(EXTRA_CANCELABLE, true);
        setFinishOnTouchOutside(this.cancelable);
        this.webView = new WebView(this);
        this.webView.setWebViewClient(new WebViewClient());
        setContentView(this.webView);
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null) {
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else if (this.cancelable) {
            super.onBackPressed();
        }
    }
}
