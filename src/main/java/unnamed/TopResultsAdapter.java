/*
 * Shows the mixed top search results, one row per ObjectTypeKey, whose type selects a per-kind
 * helper. Each lookup of name, layout or model builds a fresh helper through createItem; the
 * helpers are inner classes that read the adapter's current items at the given position. setItems
 * swaps the list and notifies only when it differs. getCount reports the list's position field
 * while enabled, apart from getItemCountInternal, which is the full size.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Searches involve a section for the best results.
 */
public final class TopResultsAdapter extends FlagGatedSection<Object> implements Countable {
    /**
     * The currently set items.
     */
    @NonNull PositionedList<ObjectTypeKey> items;

    /**
     * Instantiates a new Top results adapter.
     *
     * @param items The initially set items.
     */
    public TopResultsAdapter(@NonNull final List<ObjectTypeKey> items) {
        super(3);

        // Wrapping keeps the field a PositionedList whatever list the caller passes.
        this.items = PositionedList.wrap(items);
    }

    /**
     * Returns the item at this position.
     */
    private BaseItem createItem(final int position) {
        final ObjectTypeKey objectTypeKey = items.get(position);
        // Each listed type maps to one helper and any other value falls to UnknownItem; a null
        // type makes the enum switch throw NullPointerException.
        switch (objectTypeKey.type) {
            case ARTIST:
                return new ArtistItem();
            case ALBUM:
                return new AlbumItem();
            case PLAYLIST:
                return new PlaylistItem();
            case TRACK:
                return new TrackItem();
            case PODCAST:
                return new PodcastItem();
            case RADIO:
                return new RadioItem();
            case USER:
                return new UserItem();
            case DYNAMIC_ITEM:
                return new DynamicItem();
            case LIVE_STREAMING:
                return new LiveStreamItem();
            default:
                return new UnknownItem();
        }
    }

    @NonNull
    @Override
    public final String getName(final int position) {
        // The helper's identifier for the row plus a suffix, e.g. a track whose id is 42 gives
        // "42_top_results".
        return createItem(position).getTitle(position) + "_top_results";
    }

    /**
     * Sets the items to be displayed.
     */
    public final void setItems(@NonNull final PositionedList<ObjectTypeKey> items) {
        // safeEquals with false compares the current and new lists; equal input returns without
        // notifying.
        if (ObjectUtils.safeEquals(this.items, items, false)) {
            return;
        }
        this.items = PositionedList.wrap(items);
        // Observers are told to re-read counts, layouts and items.
        notifyChanged();
    }

    @IdRes
    @Override
    public final int getLayoutRes(final int position) {
        // The layout comes from the row's type, so rows of different kinds can sit in one section.
        return createItem(position).getLayoutId();
    }

    @Override
    public final int getItemCountInternal() {
        // Full number of rows held, whether or not the section is enabled.
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the row's stored value, cast to the helper's model type.
        return createItem(position).getModel(position);
    }

    @Override
    public final int getCount() {
        // Zero while disabled, otherwise the list's position field, e.g. five items with position
        // 3 report 3 here but 5 from getItemCountInternal.
        return isEnabled() ? items.position : 0;
    }

    /**
     * Base class for all items depending on their value.
     */
    abstract class BaseItem<Model> {
        /**
         * Returns the layout id for this type.
         */
        @IdRes
        public abstract int getLayoutId();

        /**
         * Returns the model used to bind this item.
         */
        @SuppressWarnings("unchecked")
        protected final Model getModel(final int position) {
            // Unchecked cast: the type chosen in createItem is what lines the value up with Model,
            // and a mismatch only fails where the result is used.
            return (Model) items.get(position).value;
        }

        /**
         * Returns the title of this item.
         */
        public abstract String getTitle(int position);

    }

    /**
     * Item for an album result.
     */
    final class AlbumItem extends BaseItem<Album> {
        @Override
        public final int getLayoutId() {
            return 2131755232;
        }

        @Override
        public final String getTitle(final int position) {
            // Albums are identified through getId.
            return getModel(position).getId();
        }
    }

    /**
     * Item for a result artist.
     */
    final class ArtistItem extends BaseItem<Artist> {
        @Override
        public final int getLayoutId() {
            return 2131755233;
        }

        @Override
        public final String getTitle(final int position) {
            // Artists are identified through getId2.
            return getModel(position).getId2();
        }
    }

    /**
     * A dynamic item.
     */
    final class DynamicItem extends BaseItem<DisplayItem> {
        @Override
        public final int getLayoutId() {
            return 2131755234;
        }

        @Override
        public final String getTitle(final int position) {
            // Dynamic items use their id field.
            return getModel(position).id;
        }
    }

    /**
     * A live stream item.
     */
    final class LiveStreamItem extends BaseItem<LiveStream> {
        @Override
        public final int getLayoutId() {
            return 2131755235;
        }

        @Override
        public final String getTitle(final int position) {
            // Live streams use getKey.
            return getModel(position).getKey();
        }
    }

    /**
     * Item for a result playlist.
     */
    final class PlaylistItem extends BaseItem<Playlist> {
        @Override
        public final int getLayoutId() {
            return 2131755236;
        }

        @Override
        public final String getTitle(final int position) {
            // Playlists use getId2, like artists.
            return getModel(position).getId2();
        }
    }

    /**
     * A talkshow/podcast item.
     */
    final class PodcastItem extends BaseItem<Show> {
        @Override
        public final int getLayoutId() {
            return 2131755237;
        }

        @Override
        public final String getTitle(final int position) {
            // Podcasts use their key field.
            return getModel(position).key;
        }
    }

    /**
     * Item for a result radio.
     */
    final class RadioItem extends BaseItem<RadioMix> {
        @Override
        public final int getLayoutId() {
            return 2131755238;
        }

        @Override
        public final String getTitle(final int position) {
            // Radios use their identifier field.
            return getModel(position).identifier;
        }
    }

    /**
     * Item for a result track.
     */
    final class TrackItem extends BaseItem<Track> {
        @Override
        public final int getLayoutId() {
            return 2131755239;
        }

        @Override
        public final String getTitle(final int position) {
            // String.valueOf turns the id into text whatever its type.
            return String.valueOf(getModel(position).getId());
        }
    }

    /**
     * Item for result users.
     */
    final class UserItem extends BaseItem<UserProfileModel> {
        @Override
        public final int getLayoutId() {
            return 2131755240;
        }

        @Override
        public final String getTitle(final int position) {
            // Users are identified by their title, so duplicate titles give duplicate names.
            return getModel(position).getTitle();
        }
    }

    /**
     * Item of unknown type.
     */
    final class UnknownItem extends BaseItem<Object> {
        @Override
        public final int getLayoutId() {
            // Unknown types still get a layout, so such rows still render.
            return 2131755148;
        }

        @Override
        public final String getTitle(final int position) {
            // Falls back to the value's hash code as text, e.g. a hash of 12345 gives "12345"; a
            // null value throws NullPointerException here.
            return String.valueOf(items.get(position).value.hashCode());
        }
    }
}
