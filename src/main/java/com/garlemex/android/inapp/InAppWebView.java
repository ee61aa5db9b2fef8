package com.garlemex.android.inapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of an app studio page. Scripts run; links of the page's own web (http, https) open in
 * the view, any other link (store, mail, app schemes) is handed to the {@link Listener}.
 */
public class InAppWebView extends WebView {

    /** Told of links that leave the page's web. */
    public interface Listener {
        void openExternalUrl(String url);
    }

    @Nullable
    private Listener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public InAppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (listener != null) {
                    listener.openExternalUrl(url);
                }
                return true;
            }
        });
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
