package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.OfflineTrack;
import unnamed.R;

/**
 * A track row with its cover, love icon and menu; it shows the playing state and can be
 * deemphasized.
 */
public class TrackWithCoverItemView extends CoverItemView<OfflineTrack> {

    public TrackWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initViews(context, attrs, defStyleAttr, defStyleRes);
        // The holder tells the love icon from the row by this id.
        loveIconView.setId(R.id.track_love);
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
