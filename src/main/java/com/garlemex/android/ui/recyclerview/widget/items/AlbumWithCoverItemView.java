/*
 * Binds an offline album to the shared cover row, with the album title as the first line and the
 * artist as the second.
 */
package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.OfflineAlbum;

/**
 * An album row: cover, title lines, love icon and menu.
 */
public class AlbumWithCoverItemView extends CoverItemView<Object> {

    public AlbumWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindAlbum(@NonNull OfflineAlbum album) {
        // An empty artist leaves the row with a single line.
        setTexts(album.getTitle(), album.getArtist());
    }
}
