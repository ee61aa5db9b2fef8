// Stand-in for the ad SDK's child session record base (outside SDK that can't be had here). P is
// the parent record, S the record itself, D its children.
package com.vungle.publisher;

public abstract class SessionBase<P, S, D> extends Ad {
}
