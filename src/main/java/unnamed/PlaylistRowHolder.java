/*
 * Binds an artist into the shared cover-card row layout, shown without a play button, and reports
 * taps as artist clicks. The factory inflates the row and passes the divider from
 * TransformationFactory.createDivider as the base class's transformation. bind stores the artist
 * in the base class, resolves a role label from the artist's role, and shows name and role without
 * a detail line. onPlayRequested and toIdentifier read the stored item back as ArtistData.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class PlaylistRowHolder extends CoverCardViewHolder {

    private ArtistClickListener listener;

    public PlaylistRowHolder(View view,
        BitmapTransformation transformation,
        @NonNull ArtistClickListener listener,
        ItemsProvider provider) {
        super(view, transformation, provider, 0);
        this.listener = listener;
        // Hidden in the constructor, so every row of this type lacks the play button.
        hidePlayButton();
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater layoutInflater,
        ViewGroup container, ArtistClickListener listener, ItemsProvider provider) {

        return new PlaylistRowHolder(
            layoutInflater.inflate(
            2130968633,
            container,
            false
        ), TransformationFactory.createDivider(layoutInflater.getContext()),
            listener, provider
        );
    }

    public final void bind(ArtistData artist) {
        // Must call super.setItem, not this.bindItem, which would re-enter bind(). The super call
        // sets item before it is passed below.
        super.setItem(artist);
        String artistRoleRes = ArtistRoleResolver.getRoleLabel(artist.getRole());
        bindWithoutDetail(
            artist.getName(),FormattedText.of(artistRoleRes), item);
    }

    @Override
    protected final void onPlayRequested(boolean isPlaying) {
        // isPlaying is not consulted: any request with a bound artist becomes an artist click.
        ArtistData artist =
            (ArtistData) item;
        if (artist != null) {
            listener.onArtistClicked(
            artist);
        }
    }

    @Override
    protected final int getPlaceholderRes() {
        return 2130838150;
    }

    @Override
    final DisplayItem toIdentifier(Object playlistItem) {
        ArtistData artist =
            (ArtistData) playlistItem;
        // Analytics identity is the artist id under the artist key; the cast fails for items that
        // are not ArtistData.
        return new DisplayItem(
            AnalyticsConstants.AnalyticsKey.artist,
            artist.getArtistId()
        );
    }

    public final void bindItem(Object item) {
        // A non-ArtistData argument throws ClassCastException here.
        bind((ArtistData) item);
    }
}
