package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.OfflineTrack;
import unnamed.R;

/**
 * A track row led by its number (no cover): number and title, artist line, love icon and menu.
 * The download progress is drawn as the row's overlay.
 */
public class TrackWithNumberItemView extends CoverItemView<OfflineTrack> {

    private int number;

    public TrackWithNumberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initViews(context, attrs, defStyleAttr, defStyleRes);
        coverView.setVisibility(GONE);
        coverView = null;
        // The holder tells the love icon from the row by this id.
        loveIconView.setId(R.id.track_love);
    }

    /**
     * @param position     the track's number, from 1 (the section counts from 1)
     * @param displayFlags the holder's display flags; the love icon shows only when bit 1 is set
     */
    public final void bindTrack(@NonNull OfflineTrack track, int position, int displayFlags) {
        number = position;
        loveIconView.setVisibility((displayFlags & 1) != 0 ? VISIBLE : GONE);
        updateTrack(track);
        updateDownloads(track);
        updateLove(track);
    }

    public final void updateTrack(@NonNull OfflineTrack track) {
        setTexts(number + ". " + track.getTitle(), track.getArtistName());
    }

    public final void updateDownloads(@NonNull OfflineTrack track) {
        overlay.setProgress(track.isDownloading() ? track.getDownloadPercent() : 0);
        invalidate();
    }

    public final void updateLove(@NonNull OfflineTrack track) {
        setLoved(track.isFavorite());
    }
}
