/*
 * Presents one ArtistData record as a BaseCard. bind shows its name and loads an image for it, and
 * the label and id getters read it, caching the info line and title after first use. setArtistInfo
 * adds an artist profile used for the artist-name label. Navigation opens a "track" deep link, and
 * sharing is offered only for ARTE cards.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class TrackItem extends BaseCard
{
    /**
     * Set only through setArtistInfo; getArtistName reads it.
     */
    private UserProfileModel artist;
    private SpannableString byLabel = null;
    private SpannableString artistName = null;
    private String trackName = null;
    private List<String> genres = null;
    /**
     * Public and reassignable, but getInfoLines and getAlbumTitle keep values cached from an
     * earlier track. Most getters null-check it; openAlbum and showMenu read it directly.
     */
    public ArtistData track;

    /**
     * Instantiate a new TrackItem with the given track
     *
     * @param item track model
     */
    public TrackItem(ArtistData item)
    {
        this.track = item;
    }

    @Override
    public final void bind(View v, Fragment fragment) {
        ImageView image = (ImageView) v.findViewById(2131755646);
        TextView title = (TextView) v.findViewById(2131755647);
        TextView subtitle = (TextView) v.findViewById(2131755648);
        // Title and subtitle both show the track name. With a null track, both views are left as
        // they were.
        if (track != null) {
            title.setText(track.getName());
            title.setVisibility(View.VISIBLE);
            subtitle.setText(track.getName());
            subtitle.setVisibility(View.VISIBLE);
        }
        // Glide receives the ArtistData itself as the model, with placeholder and error drawables,
        // even when track is null.
        Glide.with(fragment).load(track).placeholder(2130838141).error(2130838152).into(image);

    }

    @Override
    public final void setTrack(Artist track) {

    }

    @Override
    public final void setArtistInfo(UserProfileModel info) {
        artist = info;
    }

    @Override
    public final boolean play(Activity activity) {
        return false;
    }

    @Override
    public final List<String> getInfoLines() {
        if (genres == null) {
            // The list is created once even when empty, so a track assigned after the first call
            // adds no line.
            genres = new ArrayList();
            if (track != null) {
                // The single info line is the artist's picture id.
                genres.add(track.getPictureUrl());
            }
        }
        return genres;
    }

    @Override
    public final void openAlbum(@NonNull Activity activity) {
        // Built from the track's artist id, the same kind of target PlaylistCard.play opens for
        // its first track.
        DeepLink deepLink = new DeepLink.Builder("track", track.getArtistId()).build();
        DeepLinkNavigator.Builder.from(activity).withDeepLink(deepLink).navigate();
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final boolean showMenu(Activity activity) {
        boolean flag = false;
        // Shares only ARTE cards, looking the artist up in ArtistManager by the track's artist id.
        // Returns true only when it shared.
        if (getCardType() == CardType.ARTE) {
            new ShareHelper();
            ShareHelper.shareItem(activity, ArtistManager.getArtist(track.getArtistId()));
            flag = true;
        }
        return flag;
    }

    @Override
    public final CharSequence getTypeLabel() {
        // Not cached, unlike the other labels: each call makes a new FormattedText lookup.
        return FormattedText.of("title.radio.uppercase");
    }

    @Override
    public final SpannableString getRecommendationLabel() {
        if (byLabel == null) {
            // Built regardless of artist, unlike PlaylistCard, which waits for an artist name.
            byLabel = new SpannableString(FormattedText.of("title.recommendation.femininegenre.by"));
        }
        return byLabel;
    }

    @Override
    public final SpannableString getArtistName() {
        // Caches the first non-null artist name; a later setArtistInfo does not replace it.
        if (artistName == null && artist != null) {
            artistName = new SpannableString(artist.getArtistIdentifier());
        }
        return artistName;
    }

    @Override
    public final SpannableString getReleaseDateLabel() {
        return null;
    }

    @Override
    public final boolean hasTrack() {
        return false;
    }

    @Override
    public final String getAlbumTitle() {
        // Only a non-null name is cached, so the lookup repeats until the track has one.
        if (trackName == null && track != null) {
            trackName = track.getName();
        }
        return trackName;
    }

    @Override
    public final SpannableString getByArtistLabel() {
        return null;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return artist;
    }

    @Override
    public final String getSourceTag() {
        return null;
    }

    @Override
    public final String getAlbumId() {
        // Returns the track's artist id, while getArtistId below returns its share URL. Both
        // return null without a track.
        if (track != null) {
            return track.getArtistId();
        }
        return null;
    }

    @Override
    public final String getArtistId() {
        if (track != null) {
            return track.getShareUrl();
        }
        return null;
    }

    @Override
    public final boolean isClickable() {
        // Clickable, shareable and favouritable regardless of track; never an album card.
        return true;
    }


    @Override
    public final boolean isAlbumCard() {
        return false;
    }

    @Override
    public final boolean isExpandable() {
        // Only ARTE cards expand, the same card type for which showMenu shares.
        if (cardType == CardType.ARTE) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }


    @Override
    public final Object getItem() {
        return track;
    }

    @Override
    public final SpannableString getMoreArtistsLabel() {
        return null;
    }

    @Override
    public final SpannableString getArtistNames() {
        return null;
    }

    @Override
    public final String getDiscographyLabel() {
        return null;
    }

    @Override
    public final String getRelatedArtistsLabel() {
        return null;
    }

    @Override
    public final boolean isFavouritable() {
        return true;
    }
}
