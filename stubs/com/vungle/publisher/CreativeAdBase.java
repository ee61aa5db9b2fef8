// Stand-in for the ad SDK's creative record base (outside SDK that can't be had here). A is the
// record itself, C its children, R their children, D its descriptor, U its cache entries.
package com.vungle.publisher;

public abstract class CreativeAdBase<A, C, R, D, U> extends StackTraceFilter<A, C, R, D> {

    public abstract static class CreativeAdBaseFactory extends StackTraceFilterFactory {
    }
}
