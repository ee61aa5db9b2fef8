// Stand-in for the Google Play services analytics hit transport zzi (outside SDK that can't be had
// here): an entry of a hit's transport list.
package com.google.android.gms.analytics;

public interface zzi {
}
