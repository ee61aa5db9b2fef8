package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The large native ad card: the ad image spans the card's width above the icon and the texts.
 */
public class LargeNativeAdView extends NativeAdView {

    public LargeNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int imageHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        adImageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
        textColumn.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
