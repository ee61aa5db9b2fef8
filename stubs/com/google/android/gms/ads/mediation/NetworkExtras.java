// Stand-in for the mobile ads SDK's mediation network extras marker (outside SDK that can't be had here).
package com.google.android.gms.ads.mediation;

/** Marker for the extra parameters a mediation network takes. */
public interface NetworkExtras {
}
