// Stand-in for the ad SDK's child session record factory base (outside SDK that can't be had here).
package com.vungle.publisher;

public abstract class SessionBaseFactory extends Ad.AdFactory {
}
