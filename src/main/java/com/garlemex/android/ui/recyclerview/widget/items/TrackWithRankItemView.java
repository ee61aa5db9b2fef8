package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import unnamed.OfflineTrack;
import unnamed.R;

/**
 * A ranked track row: cover, rank and title, artist line, love icon, menu and the playing state.
 */
public class TrackWithRankItemView extends CoverItemView<Object> {

    public TrackWithRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initViews(context, attrs, defStyleAttr, defStyleRes);
        // The holder tells the love and menu buttons from the row by these ids.
        loveIconView.setId(R.id.track_lovebutton);
        menuView.setId(R.id.track_popupmenu_button);
    }

    public final void bindTrack(@NonNull OfflineTrack track, int rank) {
        setTexts(rank + ". " + track.getTitle(), track.getArtistName());
        setLoved(track.isFavorite());
    }
}
