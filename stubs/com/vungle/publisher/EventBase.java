// Stand-in for the ad SDK's reported-event base (outside SDK that can't be had here).
package com.vungle.publisher;

public abstract class EventBase {

    /** Name of the event. */
    protected final String event;

    protected EventBase(String event) {
        this.event = event;
    }
}
