// Stand-in for the Smart AdServer SDK's banner view (outside SDK that can't be had here). It loads
// no ad (see SASAdView).
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {
    public SASBannerView(Context context) {
        super(context);
    }
}
