// Stand-in for the Google Play services Awareness fence (outside SDK that can't be had here): a
// condition on the device's context.
package com.google.android.gms.awareness.fence;

public abstract class AwarenessFence {
}
