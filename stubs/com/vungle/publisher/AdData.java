// Stand-in for the ad SDK's parsed ad row (outside SDK that can't be had here).
package com.vungle.publisher;

public class AdData extends ResponseRow {

    /** Address of the ad's content, as parsed from the server's answer. */
    public String url;

    public String getUrl() {
        return url;
    }
}
