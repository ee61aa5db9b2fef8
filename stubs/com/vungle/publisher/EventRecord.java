// Stand-in for the ad SDK's event read back from storage (outside SDK that can't be had here).
package com.vungle.publisher;

public class EventRecord extends EventBase {

    public EventRecord(String event) {
        super(event);
    }
}
