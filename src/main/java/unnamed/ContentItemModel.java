/*
 * Holds one mapped feed entry as values copied once from a ContentItemModelBuilder. Artwork is the
 * exception: getArtwork, getPrimaryData, getListData and getSecondaryData forward to the
 * ContentItemSource given to the builder, so those images are produced on demand.
 * ContentItemMapper fills the builder's package-private fields and calls build, which hands the
 * builder to the public constructor.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import java.util.List;

public final class ContentItemModel implements ContentItem {

    private final String title;
    private final String key;
    private final String uri;
    private final Object payload;
    private final ItemType type;
    private final AnalyticsKey analyticsType;

    private final String subtitle;
    private final String caption;
    private final String label;
    private final ActionLink navigation;
    private final String imageUrl;
    private final String iconUrl;
    private final String shareUrl;
    private final boolean playable;
    private final AdResponse advertisement;

    private final String badgeText;
    private final String statusText;
    private final String footerText;

    private final String extraText;
    private final String overlayText;

    private final String secondarySubtitle;
    private final String secondaryCaption;
    private final String tertiaryText;

    /**
     * Stored by reference, so getActions returns the very list the builder held.
     */
    private final List<NamedItem> actions;

    @ColorInt
    private final int color;
    @DrawableRes
    private final int fallbackResId;

    /**
     * The only field that is not final; it is set once in the constructor and not reassigned
     * anywhere in this class.
     */
    private ContentItemSource provider;

    /**
     * Copies each builder field once. Reassigning builder fields after build does not affect this
     * model, but the actions list is shared.
     */
    public ContentItemModel(ContentItemModelBuilder builder) {
        this.title = builder.title;
        this.key = builder.key;
        this.uri = builder.uri;
        this.type = builder.type;
        this.analyticsType = builder.analyticsType;
        this.payload = builder.payload;
        this.label = builder.label;
        this.playable = builder.playable;
        this.subtitle = builder.subtitle;
        this.caption = builder.caption;
        this.badgeText = builder.badgeText;
        this.statusText = builder.statusText;
        this.footerText = builder.footerText;
        this.extraText = builder.extraText;
        this.overlayText = builder.overlayText;
        this.imageUrl = builder.imageUrl;
        this.iconUrl = builder.iconUrl;
        this.navigation = builder.navigation;
        this.color = builder.color;
        this.fallbackResId = builder.fallbackResId;
        this.provider = builder.provider;
        this.shareUrl = builder.shareUrl;
        this.secondarySubtitle = builder.secondarySubtitle;
        this.secondaryCaption = builder.secondaryCaption;
        this.tertiaryText = builder.tertiaryText;
        this.actions = builder.actions;
        this.advertisement = builder.advertisement;
    }

    @Override
    public final String getTertiaryText() {
        return tertiaryText;
    }

    @Override
    public final List<NamedItem> getActions() {
        return actions;
    }

    @Override
    public final AdResponse getAdvertisement() {
        return advertisement;
    }

    /**
     * Always asks the source for resolution 2; only dark varies. With ArtworkSource,
     * getArtwork(false) yields the first picture's jpg cover at size 2.
     */
    @Override
    public final Object getArtwork(boolean dark) {
        return provider.getArtwork(dark, 2);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final String getUri() {
        return uri;
    }

    @Override
    public final ItemType getType() {
        return type;
    }

    @Override
    public final AnalyticsKey getAnalyticsType() {
        return analyticsType;
    }

    @Override
    public final Object getPayload() {
        return payload;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final String getCaption() {
        return caption;
    }

    @Override
    public final String getBadgeText() {
        return badgeText;
    }

    @Override
    public final String getStatusText() {
        return statusText;
    }

    @Override
    public final String getFooterText() {
        return footerText;
    }

    @Override
    public final String getExtraText() {
        return extraText;
    }

    @Override
    public final String getOverlayText() {
        return overlayText;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final ActionLink getNavigation() {
        return navigation;
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getShareUrl() {
        return shareUrl;
    }

    @Override
    public final boolean isPlayable() {
        return playable;
    }

    @ColorInt
    @Override
    public final int getColor() {
        return color;
    }

    @DrawableRes
    @Override
    public final int getFallbackResId() {
        return fallbackResId;
    }

    /**
     * These three delegates call the source again on every access; a null provider would make them
     * throw NullPointerException.
     */
    @Override
    public final Object getPrimaryData() {
        return provider.getPrimaryData();
    }

    @Override
    public final List<Object> getListData() {
        return provider.getListData();
    }

    @Override
    public final Object getSecondaryData() {
        return provider.getSecondaryData();
    }

    @Override
    public final String getSecondarySubtitle() {
        return secondarySubtitle;
    }

    @Override
    public final String getSecondaryCaption() {
        return secondaryCaption;
    }

    /**
     * Artwork supplier behind a model; ContentItemMapper.ArtworkSource implements it. type is the
     * resolution handed to the cover request.
     */
    public interface ContentItemSource {

        Object getArtwork(boolean dark, int type);

        Object getPrimaryData();

        List<Object> getListData();

        Object getSecondaryData();

    }

    /**
     * Mutable set of package-private fields with no setters; code in the same package assigns them
     * directly before build.
     */
    public static final class ContentItemModelBuilder {
        String title;
        String key;
        String uri;
        Object payload;
        ItemType type;
        AnalyticsKey analyticsType;

        String subtitle;
        String caption;
        String label;
        ActionLink navigation;
        String imageUrl;
        String iconUrl;
        String shareUrl;
        boolean playable;
        AdResponse advertisement;

        String badgeText;
        String statusText;
        String footerText;

        String extraText;
        String overlayText;

        String secondarySubtitle;
        String secondaryCaption;
        String tertiaryText;

        List<NamedItem> actions;

        @ColorInt
        int color;
        @DrawableRes
        int fallbackResId;

        ContentItemSource provider;

        /**
         * The source is the only value passed in here; every other field may stay at its default
         * of null, false or 0.
         */
        public ContentItemModelBuilder(@NonNull ContentItemSource source) {
            this.provider = source;
        }

        /**
         * Each call creates a new model from the current field values.
         */
        public final ContentItemModel build() {
            return new ContentItemModel(this);
        }
    }

}
