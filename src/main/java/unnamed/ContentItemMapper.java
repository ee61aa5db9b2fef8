/*
 * Turns a DynamicPageItem into a ContentItemModel. toContentItem normalizes the item, copies its
 * fields into a ContentItemModelBuilder and converts its links into ContentAction objects through
 * ContentActionMapper. It picks the analytics key and playability from the item type and from
 * whether the account feed has the MOD feature. Artwork is not built during mapping: ArtworkSource
 * keeps the raw pictures and calls buildCover each time the model asks for an image.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ContentItemMapper {

    @NonNull
    private final FeedSource accountProvider;

    public ContentItemMapper(@NonNull FeedSource account) {
        this.accountProvider = account;
    }

    /**
     * Returns null for a null picture, otherwise a cover request for the picture's type and md5.
     * transparent selects the png suffix, otherwise the jpg suffix, and size is passed through
     * unchanged. For example, getSecondaryData asks for (artwork, true, 1) and gets the png suffix
     * at size 1.
     */
    private static Object buildCover(Picture picture, boolean transparent, int size) {
        if (picture == null) {
            return null;
        }
        String suffix;
        if (transparent) {
            suffix = "-none-100-0-0.png";
        } else {
            suffix = "-000000-80-0-0.jpg";
        }
        CoverRequestBuilder builder = new CoverRequestBuilder(picture.type, picture.md5);
        builder.suffix = suffix;
        builder.size = size;
        return builder.build();
    }

    /**
     * Reads the feed on every call instead of caching, so one mapping may consult it twice, once
     * in each switch.
     */
    private boolean hasModFeature() {
        return accountProvider.getFeed().hasFeature(Licence.Feature.MOD);
    }

    public final ContentItemModel toContentItem(@NonNull DynamicPageItem itemBody) {

        // The parameter is replaced, so every later read uses the normalized item.
        itemBody = new DynamicPageItemNormalizer().normalize(itemBody);

        final NonNullListMapper<ItemRef, NamedItem> converter = NonNullListMapper.of(new ContentActionMapper());
        final ArtworkSource provider = new ArtworkSource(itemBody.pictures, itemBody.image);

        HomeSection home = itemBody.section;

        final ContentItemModel.ContentItemModelBuilder contentBuilder = new ContentItemModel.ContentItemModelBuilder(provider);
        contentBuilder.type = itemBody.itemType;
        contentBuilder.title = itemBody.title;
        // A missing section leaves key null; a section that is present must have a non-null
        // layout.
        contentBuilder.key = home == null ? null : home.layout.key();
        contentBuilder.uri = itemBody.header;
        // itemType must be non-null, or this switch throws NullPointerException. Types not listed
        // leave analyticsType null. Without MOD, albums and tracks play as artist radio and
        // playlists as playlist radio.
        switch (itemBody.itemType) {
            case ALBUM:
                contentBuilder.analyticsType = hasModFeature() ? AnalyticsKey.album : AnalyticsKey.artist_radio;
                break;
            case TRACK:
                contentBuilder.analyticsType = hasModFeature() ? AnalyticsKey.track : AnalyticsKey.artist_radio;
                break;
            case PLAYLIST:
                contentBuilder.analyticsType = hasModFeature() ? AnalyticsKey.playlist : AnalyticsKey.playlist_radio;
                break;
            case ARTIST:
                contentBuilder.analyticsType = AnalyticsKey.artist;
                break;
            case USER:
            case USER_FLOW:
                contentBuilder.analyticsType = AnalyticsKey.user;
                break;
            case PODCAST:
                contentBuilder.analyticsType = AnalyticsKey.show;
                break;
            case RADIO:
                contentBuilder.analyticsType = AnalyticsKey.radio;
                break;
            case MATCH_LIVE:
            case LIVESTREAMING:
                contentBuilder.analyticsType = AnalyticsKey.content;
                break;
        }
        contentBuilder.subtitle = itemBody.subtitle;
        contentBuilder.caption = itemBody.caption;
        contentBuilder.badgeText = itemBody.caption;
        contentBuilder.statusText = itemBody.unlistedText;
        contentBuilder.footerText = itemBody.coverImage;
        contentBuilder.extraText = itemBody.coverTitle;
        contentBuilder.overlayText = itemBody.coverSubtitle;
        contentBuilder.label = StringUtils.format("%s - %s", itemBody.itemType.toString(), itemBody.title);
        contentBuilder.navigation = itemBody.related;
        contentBuilder.imageUrl = itemBody.target;
        contentBuilder.iconUrl = itemBody.targetTitle;
        contentBuilder.shareUrl = itemBody.badge;
        contentBuilder.color = ColorParser.parse(itemBody.backgroundColor);
        contentBuilder.fallbackResId = itemBody.placeholderRes;
        contentBuilder.secondarySubtitle = itemBody.trackingData;
        contentBuilder.secondaryCaption = itemBody.analyticsId;
        contentBuilder.tertiaryText = itemBody.themeColor;
        // Map actions
        contentBuilder.actions = converter.convert(itemBody.links);
        contentBuilder.payload = itemBody.data;
        // extra must be null or an AdResponse; any other type throws ClassCastException here.
        contentBuilder.advertisement = (AdResponse) itemBody.extra;

        // Playability is decided apart from the analytics key. ALBUM, PLAYLIST, ARTIST and PODCAST
        // need MOD. USER, USER_FLOW, TRACK, RADIO and LIVESTREAMING are always playable.
        // Everything else, MATCH_LIVE included, is not.
        switch (itemBody.itemType) {
            case ALBUM:
            case PLAYLIST:
            case ARTIST:
            case PODCAST:
                contentBuilder.playable = hasModFeature();
                break;
            case USER:
            case USER_FLOW:
            case TRACK:
            case RADIO:
            case LIVESTREAMING:
                contentBuilder.playable = true;
                break;
            default:
                contentBuilder.playable = false;
                break;
        }

        return contentBuilder.build();
    }

    /**
     * Keeps the item's picture list and single picture, and builds cover requests anew on each
     * call; nothing is cached.
     */
    public static final class ArtworkSource implements ContentItemModel.ContentItemSource {

        @Nullable
        private final List<Picture> artworkList;
        @Nullable
        private final Picture artwork;

        public ArtworkSource(@Nullable List<Picture> artworkList, @Nullable Picture artwork) {
            this.artworkList = artworkList;
            this.artwork = artwork;
        }

        @Override
        public final Object getPrimaryData() {
            return getArtwork(false, 0);
        }

        /**
         * dark is passed on as buildCover's transparent flag. ContentItemModel.getArtwork(true)
         * arrives here as (true, 2) and yields the first picture's png cover at size 2.
         */
        @Override
        public final Object getArtwork(boolean dark, int resolution) {
            return buildCover(CollectionUtils.getOrNull(this.artworkList, 0), dark, resolution);
        }

        @Override
        public final List<Object> getListData() {

            // A missing list gives null rather than an empty list. An empty list gives an empty
            // result, and a null picture inside the list adds a null entry.
            if (this.artworkList == null) {
                return null;
            }

            final List<Object> data = new ArrayList<>(this.artworkList.size());
            for (Picture artwork : this.artworkList) {
                data.add(buildCover(artwork, false, 0));
            }

            return data;
        }

        @Override
        public final Object getSecondaryData() {
            return buildCover(this.artwork, true, 1);
        }
    }

    /**
     * The constructor is private, so only code inside ContentItemMapper can create one.
     */
    static final class ContentActionMapper implements SimpleConverter<ItemRef, NamedItem> {
        private ContentActionMapper() {
        }

        @Nullable
        @Override
        public final ContentAction convert(@Nullable ItemRef source) {
            // A null reference maps to null instead of throwing.
            if (source == null) {
                return null;
            }

            // Action artwork always uses the transparent png variant at size 0.
            Object artwork = buildCover(source.mPicture, true, 0);

            ContentAction.ContentActionBuilder builder= new ContentAction.ContentActionBuilder();
            builder.name = source.mId;
            builder.description = source.mTitle;
            builder.iconUrl = source.mSubtitle;
            builder.artwork = artwork;

            return builder.build();
        }
    }

}
