// Stand-in for the ad SDK's parsed server row base (outside SDK that can't be had here).
package com.vungle.publisher;

public abstract class DescriptorRow {
}
