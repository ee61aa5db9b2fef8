/*
 * Read-only contract for one feed entry, implemented by ContentItemModel: display strings, type
 * and analytics key, playability, actions, an advertisement and artwork objects.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import java.util.List;

public interface ContentItem {

    String getTertiaryText();

    List<NamedItem> getActions();

    AdResponse getAdvertisement();

    /**
     * The flag picks between two artwork variants; ContentItemModel forwards it to its source
     * together with a fixed resolution.
     */
    Object getArtwork(boolean dark);

    String getTitle();

    String getKey();

    String getUri();

    ItemType getType();

    AnalyticsKey getAnalyticsType();

    Object getPayload();

    String getSubtitle();

    String getCaption();

    String getBadgeText();

    String getStatusText();

    String getFooterText();

    String getExtraText();

    String getOverlayText();

    String getLabel();

    ActionLink getNavigation();

    String getImageUrl();

    String getIconUrl();

    String getShareUrl();

    boolean isPlayable();

    @ColorInt
    int getColor();

    @DrawableRes
    int getFallbackResId();

    Object getPrimaryData();

    List<Object> getListData();

    Object getSecondaryData();

    String getSecondarySubtitle();

    String getSecondaryCaption();

}
