package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The large native ad card: the ad image spans the card's width above the icon and the texts.
 */
public class LargeNativeAdView extends NativeAdView {

    public LargeNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row.setOrientation(LinearLayout.VERTICAL);
        int imageHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        adImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
