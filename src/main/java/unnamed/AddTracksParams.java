/*
 * Holds the fixed inputs for adding tracks to a playlist, made only through the nested Builder. A
 * caller sets the playlist id and the track list, may replace the filter and either callback, then
 * calls build(). build() checks the two required values and passes the builder to the constructor,
 * which copies each builder field into a final field. The getters return those stored values.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Tracks to add to a playlist. filter tells whether the playlist belongs to the current account
 * (it defaults to {@link ContentFilters#currentAccountFilter()}); onStart and onSuccess are told
 * the playlist id around the request and default to doing nothing.
 */
public final class AddTracksParams {
    @NonNull
    private final String playlistId;
    @NonNull
    private final List<? extends PlayableTrack> tracks;
    @NonNull
    private final ItemPredicate<String> filter;
    @NonNull
    private final Consumer<String> onStart;
    @NonNull
    private final Consumer<String> onSuccess;

    /**
     * Package-private, so other callers go through builder(). The builder's fields are read once
     * here, so later setter calls on the same builder do not change an instance that is already
     * built. The track list is stored by reference, not copied.
     */
    AddTracksParams(@NonNull Builder builder) {
        this.playlistId = builder.playlistId;
        this.tracks = builder.tracks;
        this.filter = builder.filter;
        this.onStart = builder.onStart;
        this.onSuccess = builder.onSuccess;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public final String getPlaylistId() {
        return playlistId;
    }

    @NonNull
    public final List<? extends PlayableTrack> getTracks() {
        return tracks;
    }

    @NonNull
    public final ItemPredicate<String> getFilter() {
        return filter;
    }

    @NonNull
    public final Consumer<String> getOnStart() {
        return onStart;
    }

    @NonNull
    public final Consumer<String> getOnSuccess() {
        return onSuccess;
    }

    public static final class Builder {
        private String playlistId;
        private List<? extends PlayableTrack> tracks;
        /**
         * The default filter is fetched when each Builder is created, not when build() runs.
         */
        private ItemPredicate<String> filter = ContentFilters.currentAccountFilter();
        /**
         * A do-nothing consumer that onStart and onSuccess both use until a setter replaces them.
         */
        private Consumer<String> onStart = new Consumer<String>() {
            @Override
            public void accept(String playlistId) {
            }
        };
        /**
         * Field initializers run in declaration order, so onStart is already set here and
         * onSuccess starts as that same instance. Replacing one of them later does not change the
         * other.
         */
        private Consumer<String> onSuccess = onStart;

        @NonNull
        public final Builder setPlaylistId(@NonNull String playlistId) {
            this.playlistId = playlistId;
            return this;
        }

        @NonNull
        public final Builder setTracks(@NonNull List<? extends PlayableTrack> tracks) {
            this.tracks = tracks;
            return this;
        }

        @NonNull
        public final Builder setFilter(@NonNull ItemPredicate<String> filter) {
            this.filter = filter;
            return this;
        }

        @NonNull
        public final Builder setOnStart(@NonNull Consumer<String> onStart) {
            this.onStart = onStart;
            return this;
        }

        @NonNull
        public final Builder setOnSuccess(@NonNull Consumer<String> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        /** The playlist id and the tracks must have been set. */
        @NonNull
        public final AddTracksParams build() {
            // Only these two are checked because the other three fields start with defaults. The
            // same Builder can be built again, and each call gives a new instance holding the
            // builder's current values.
            if (playlistId == null || tracks == null) {
                throw new IllegalStateException("Missing required params: playlist id or tracks");
            }
            return new AddTracksParams(this);
        }
    }
}
