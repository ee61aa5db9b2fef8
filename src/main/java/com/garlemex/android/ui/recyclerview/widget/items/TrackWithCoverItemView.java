package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.OfflineTrack;

/**
 * A track row with its cover, love icon and menu; it shows the playing state and can be
 * deemphasized.
 */
public class TrackWithCoverItemView extends CoverItemView<OfflineTrack> {

    public TrackWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param displayMode the holder's display flags; the love icon shows only when bit 1 is set
     */
    public final void bind(@NonNull OfflineTrack track, int displayMode) {
        setTexts(track.getTitle(), track.getArtistName());
        loveIconView.setVisibility((displayMode & 1) != 0 ? VISIBLE : GONE);
        setLoved(track.isFavorite());
        overlay.setProgress(track.isDownloading() ? track.getDownloadPercent() : 0);
    }
}
