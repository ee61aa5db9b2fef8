// Stand-in for the Smart AdServer SDK's native ad (outside SDK that can't be had here). The
// stand-in manager yields one only when a test hands it one; it holds only what the app reads.
package com.smartadserver.android.library.model;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SASNativeAdElement {

    public static class ImageElement {
        private final String url;

        public ImageElement(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private String title;
    private String body;
    private String calltoAction;
    private ImageElement coverImage;
    private ImageElement icon;
    private final Map<String, Object> extraParameters = new HashMap<>();

    public SASNativeAdElement(String title, String body, String calltoAction) {
        this.title = title;
        this.body = body;
        this.calltoAction = calltoAction;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCalltoAction() {
        return calltoAction;
    }

    public ImageElement getCoverImage() {
        return coverImage;
    }

    public ImageElement getIcon() {
        return icon;
    }

    public Map<String, Object> getExtraParameters() {
        return extraParameters;
    }

    public void registerView(View view) {
    }
}
