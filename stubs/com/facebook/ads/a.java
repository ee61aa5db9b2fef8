// Stand-in for the audience-network SDK's obfuscated ad-view interface `a` (outside SDK that can't
// be had here): an Ad that is also a view.
package com.facebook.ads;

public interface a extends Ad {
}
