// Stand-in for the Smart AdServer SDK's native placement (outside SDK that can't be had here): the
// ids a native ad request is made for.
package com.smartadserver.android.library.model;

public class SASNativeAdPlacement {
    public final String baseUrl;
    public final int siteId;
    public final String pageId;
    public final int formatId;
    public final String target;

    public SASNativeAdPlacement(String baseUrl, int siteId, String pageId, int formatId, String target) {
        this.baseUrl = baseUrl;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.target = target;
    }
}
