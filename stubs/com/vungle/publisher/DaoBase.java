// Stand-in for the ad SDK's innermost stored record base (outside SDK that can't be had here). S is
// the parent record.
package com.vungle.publisher;

public abstract class DaoBase<S> extends Ad {
}
