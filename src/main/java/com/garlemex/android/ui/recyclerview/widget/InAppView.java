package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.garlemex.android.ui.recyclerview.widget.items.CoverItemView;

import unnamed.InAppItem;

/**
 * An in-app offer row: its picture, title and price lines, and a menu.
 */
public class InAppView extends CoverItemView<InAppItem> {

    public InAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loveIconView.setVisibility(GONE);
    }

    public final void setContent(@NonNull InAppItem item) {
        setTexts(item.title, item.priceLabel, item.description);
        setEnabled(item.enabled);
    }
}
