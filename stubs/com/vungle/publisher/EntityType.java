// Stand-in for the ad SDK's kind-of-record enum (outside SDK that can't be had here).
package com.vungle.publisher;

public enum EntityType {
    AD,
    SESSION
}
