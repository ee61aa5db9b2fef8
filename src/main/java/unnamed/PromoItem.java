/*
 * Presents a promo entry backed by a PromoData as a BaseCard with no playable content. Its labels
 * come straight from the promo fields or from cardType, and the info lines and description are
 * cached after first use. openAlbum turns the promo link into an in-app deep link and falls back
 * to an external view intent when parsing throws. Binding, play and menu are inert here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;

import com.garlemex.navigation.deeplink.DeepLinkException;

import java.util.ArrayList;
import java.util.List;

public final class PromoItem extends BaseCard
{
    /**
     * May be null. getInfoLines, getAlbumId and getArtistId check for it, while openAlbum,
     * getAlbumTitle and getByArtistLabel read it directly.
     */
    private PromoData data;
    private SpannableString descriptionText = null;
    private CharSequence titleText = null;
    private List<String> genres = null;

    /**
     * Instantiate a new PromoItem with the given PromoData
     *
     * @param pData promo data
     */
    public PromoItem(PromoData pData)
    {
        this.data = pData;
    }

    @Override
    public final void bind(View v, Fragment fragment) {
    }

    @Override
    public final void setTrack(Artist track) {
    }

    @Override
    public final void setArtistInfo(UserProfileModel info) {
    }

    @Override
    public final boolean play(Activity activity) {
        return false;
    }

    @Override
    public final List<String> getInfoLines() {
        // One line holding the genre, which may itself be null; the list is empty when data is
        // null. Built once.
        if (genres == null) {
            genres = new ArrayList();
            if (data != null) {
                genres.add(data.genre);
            }
        }
        return genres;
    }

    @Override
    public final void openAlbum(@NonNull Activity activity) {
        String stringLink = data.link;
        if (stringLink != null) {
            String deepLinkStr = null;
            if (stringLink.contains("http")) {
                deepLinkStr = stringLink.replace("http", "deezer");
            }
            try {
                DeepLinkNavigator.Builder.from(activity).parse(deepLinkStr).navigate(false);
            } catch (DeepLinkException de) {
                // not an in-app link: open it in an external viewer
                Intent promoIntent = new Intent("android.intent.action.VIEW", Uri.parse(stringLink));
                // The view intent uses the untouched original link. setFlags replaces all flags
                // with FLAG_ACTIVITY_NEW_TASK.
                promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(promoIntent);
            }
        }
    }

    @Override
    public final int getPriority() {
        // Constant 5, whereas TrackItem returns 1 and PlaylistCard returns its cover type.
        return 5;
    }

    @Override
    public final boolean showMenu(Activity activity) {
        return false;
    }

    @Override
    public final CharSequence getTypeLabel() {
        // Only PROMOE, PROMOA and PROMOS store a label. For PROMOH and any other type the field
        // stays null, so this branch runs again on every call and null is returned.
        if (titleText == null) {
            if (cardType == CardType.PROMOE) {
                titleText = FormattedText.of("title.event.uppercase");
            } else if (cardType == CardType.PROMOA) {
                titleText = FormattedText.of("title.appstudio.uppercase");
            } else if (cardType == CardType.PROMOH) {
                titleText = null;
            } else if (cardType == CardType.PROMOS) {
                titleText = FormattedText.of("title.deezersession.uppercase");
            }
        }
        return titleText;
    }

    @Override
    public final SpannableString getRecommendationLabel() {
        return null;
    }

    @Override
    public final SpannableString getArtistName() {
        return null;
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
        return data.subtitle;
    }

    @Override
    public final SpannableString getByArtistLabel() {
        // Wraps the description once; later changes to data.description are not picked up.
        if (descriptionText == null) {
            descriptionText = new SpannableString(data.description);
        }
        return descriptionText;
    }

    @Override
    public final UserProfileModel getArtistInfo() {
        return null;
    }

    @Override
    public final String getSourceTag() {
        return null;
    }

    @Override
    public final String getAlbumId() {
        // The id from the constructor, or null without data.
        if (data != null) {
            return data.id;
        }
        return null;
    }

    @Override
    public final String getArtistId() {
        // Returns data's imageUrl, or null without data.
        if (data != null) {
            return data.imageUrl;
        }
        return null;
    }

    @Override
    public final boolean isClickable() {
        // Promo cards are not clickable, expandable, shareable or favouritable, and are not album
        // cards.
        return false;
    }


    @Override
    public final boolean isAlbumCard() {
        return false;
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    @Override
    public final boolean isShareable() {
        return false;
    }


    @Override
    public final Object getItem() {
        return data;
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
        return false;
    }
}
