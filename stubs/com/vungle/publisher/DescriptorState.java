// Stand-in for the ad SDK's record state enum (outside SDK that can't be had here).
package com.vungle.publisher;

public enum DescriptorState {
    READY
}
