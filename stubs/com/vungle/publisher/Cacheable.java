// Stand-in for the ad SDK's cacheable-record type (outside SDK that can't be had here).
package com.vungle.publisher;

public interface Cacheable {

    /** Which set of fields a cached record carries. */
    enum FieldSet {
        NONE,
        C_AD
    }
}
