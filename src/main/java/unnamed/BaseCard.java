package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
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

    /**
     * Set the type before requesting type-dependent labels, because subclasses may cache those
     * labels on first use.
     */
    public final void setCardType(final CardType cardType) {
        this.cardType = cardType;
    }

    public abstract void setTrack(final Artist track);

    public abstract void setArtistInfo(AlbumModel artistInfo);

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

    public abstract AlbumModel getArtistInfo();

    public abstract String getAlbumId();

    public abstract String getArtistId();

    public abstract boolean isAlbumCard();

    public abstract SpannableString getMoreArtistsLabel();

    public abstract SpannableString getArtistNames();

    public abstract String getDiscographyLabel();

    public abstract String getRelatedArtistsLabel();

}
