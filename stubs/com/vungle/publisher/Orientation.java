// Stand-in for the rewarded-video SDK's orientation setting (outside SDK that can't be had here).
package com.vungle.publisher;

public enum Orientation {
    autoRotate,
    matchVideo
}
