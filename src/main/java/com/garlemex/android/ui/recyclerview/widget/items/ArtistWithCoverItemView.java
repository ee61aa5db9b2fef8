package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.ArtistData;

/**
 * An artist row: picture, name and fans line, love icon and menu.
 */
public class ArtistWithCoverItemView extends CoverItemView<ArtistData> {

    public ArtistWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param displayFlags the holder's display flags; the love icon shows only when bit 1 is set
     */
    public final void bind(@NonNull ArtistData artist, int displayFlags) {
        setTexts(artist.getName(), artist.getFansText());
        loveIconView.setVisibility((displayFlags & 1) != 0 ? VISIBLE : GONE);
        setLoved(artist.isFavorite());
    }
}
