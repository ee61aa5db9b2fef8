package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;

import java.util.List;

/**
 * Base class for feed cards. Subclasses supply the data and the view binding. The card type lives
 * here and is set after construction.
 */
public abstract class BaseCard extends RelativeTimeItem {

    /**
     * Null until setCardType is called. Comparisons made before that see null.
     */
    protected CardType cardType;
    public RelativeTimeItem.ScaleRatio scaleRatio = null;

    /** The media of a social network post (SNS card): its kind, the author's picture. */
    public enum MediaType { TEXT, PICTURE, VIDEO }

    @Nullable
    protected MediaType mediaType;
    @Nullable
    protected String authorImageUrl;
    /** Set when the post's video is to play inside the card. */
    protected boolean embedPlay;

    @Nullable
    public final MediaType getMediaType() {
        return mediaType;
    }

    @Nullable
    public final String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public final void setEmbedPlay(boolean embedPlay) {
        this.embedPlay = embedPlay;
    }

    /**
     * Set the type before requesting type-dependent labels, because subclasses may cache those
     * labels on first use.
     */
    public final void setCardType(final CardType cardType) {
        this.cardType = cardType;
    }

    public abstract void setTrack(final Artist track);

    public abstract void setArtistInfo(UserProfileModel artistInfo);

    public abstract boolean play(final Activity activity);

    public abstract void bind(final View view, final Fragment fragment);

    public abstract List<String> getInfoLines();

    public abstract void openAlbum(final @NonNull Activity activity);

    public abstract boolean showMenu(final Activity activity);

    public abstract int getPriority();

    public abstract CharSequence getTypeLabel();

    public abstract SpannableString getRecommendationLabel();

    public abstract SpannableString getArtistName();

    public abstract SpannableString getReleaseDateLabel();

    public abstract String getAlbumTitle();

    public abstract boolean hasTrack();

    public abstract SpannableString getByArtistLabel();

    public abstract String getSourceTag();

    public abstract boolean isClickable();

    public abstract boolean isExpandable();

    public abstract boolean isShareable();

    public abstract boolean isFavouritable();

    public abstract Object getItem();

    public final CardType getCardType() {
        return cardType;
    }

    public abstract UserProfileModel getArtistInfo();

    /**
     * The id the card's page link and the playing stream go by: an album card's album; else the
     * label the feed gave the card.
     */
    public final String getId() {
        return "album".equals(getType()) ? getAlbumId() : label;
    }

    /** The id of the card's track: its item when that is a track, or a payload's track; else null. */
    @Nullable
    public final String getTrackId() {
        final Object item = getItem();
        if (item instanceof PlayableTrack) {
            return ((PlayableTrack) item).getTrackId();
        }
        if (item instanceof ContentPayload && ((ContentPayload) item).trackRef != null) {
            return ((ContentPayload) item).trackRef.getTrackId();
        }
        return null;
    }

    /** The id of the card's playlist: its item when that is a playlist, or a payload's playlist; else null. */
    @Nullable
    public final String getPlaylistId() {
        final Object item = getItem();
        final PlaylistViewModel playlist = item instanceof PlaylistViewModel ? (PlaylistViewModel) item
                : item instanceof ContentPayload ? ((ContentPayload) item).getPlaylist() : null;
        return playlist != null ? playlist.getItemId() : null;
    }

    /**
     * The kind of page the card leads to, as app links name it ("album", "playlist", "artist",
     * "track", "show", "episode"), from its card type; RADE cards are artist cards. Null for
     * other cards (promotions, radios ...).
     */
    @Nullable
    public final String getType() {
        if (cardType == null) {
            return null;
        }
        final String name = cardType.name();
        if (name.startsWith("ALB")) {
            return "album";
        } else if (name.startsWith("PLS")) {
            return "playlist";
        } else if (name.startsWith("ART") || name.equals("RADE")) {
            return "artist";
        } else if (name.startsWith("SNG")) {
            return "track";
        } else if (name.startsWith("SHOW")) {
            return "show";
        } else if (name.startsWith("EPI")) {
            return "episode";
        }
        return null;
    }

    public abstract String getAlbumId();

    public abstract String getArtistId();

    public abstract boolean isAlbumCard();

    public abstract SpannableString getMoreArtistsLabel();

    public abstract SpannableString getArtistNames();

    public abstract String getDiscographyLabel();

    public abstract String getRelatedArtistsLabel();

}
