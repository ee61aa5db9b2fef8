package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.PlaylistItem;

/**
 * A playlist row: cover, title and subtitle, love icon and menu. An unavailable playlist is
 * deemphasized.
 */
public class PlaylistWithCoverItemView extends CoverItemView<PlaylistItem> {

    public PlaylistWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setItem(@NonNull PlaylistItem item) {
        setTexts(item.getTitle(), item.getSubtitle());
        setDeemphasized(!item.isAvailable());
        setLoved(item.isFavorite());
    }
}
