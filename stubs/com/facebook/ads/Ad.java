// Stand-in for the audience-network SDK's ad interface com.facebook.ads.Ad (outside SDK that
// can't be had here). The app only passes it to its listener callbacks and calls nothing on it.
package com.facebook.ads;

public interface Ad {
}
