package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.OfflineTrack2;

/**
 * An album row: cover, title lines, love icon and menu.
 */
public class AlbumWithCoverItemView extends CoverItemView<Object> {

    public AlbumWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindAlbum(@NonNull OfflineTrack2 album) {
        setTexts(album.getTitle(), album.getArtist());
    }
}
