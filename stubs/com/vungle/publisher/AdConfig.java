// Stand-in for the rewarded-video SDK's ad configuration (outside SDK that can't be had here).
package com.vungle.publisher;

public class AdConfig {
    private Orientation orientation = Orientation.matchVideo;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
