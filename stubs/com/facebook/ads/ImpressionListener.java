// Stand-in for the audience-network SDK's impression listener (outside SDK that can't be had
// here).
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
