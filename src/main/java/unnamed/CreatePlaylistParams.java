/*
 * Immutable carrier of one playlist-creation request: the owner, name, description and visibility,
 * the optional tracks and key, and three callbacks. The constructor sets them all once and the
 * getters hand them back unchanged, so one instance can pass between the steps that create the
 * playlist and report on it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.List;

/**
 * Creation of a playlist for a user (album: the owner, whose title is the user id), with the
 * tracks to add once it exists. The callbacks get the created playlist, in the order
 * beforeCallback, keyCallback (only for a non-empty key, paired with it), errorCallback.
 */
public final class CreatePlaylistParams {
    @NonNull
    private final UserProfileModel album;
    /**
     * Name and description carry no nullness annotation, so a null passes through to the getters
     * unchanged.
     */
    private final String name;
    private final String description;
    private final boolean isPublic;
    /**
     * Null when nothing is to be added; the caller's list is kept by reference, so changes to it
     * stay visible through getTracks.
     */
    @Nullable
    private final List<? extends PlayableTrack> tracks;
    @Nullable
    private final String key;
    /**
     * Receives the created playlist's handle paired with the key string.
     */
    @NonNull
    private final Consumer<Pair<SimpleCacheHandle, String>> keyCallback;
    @NonNull
    private final Consumer<SimpleCacheHandle> beforeCallback;
    @NonNull
    private final Consumer<SimpleCacheHandle> errorCallback;

    /**
     * Stores each argument as given, with no null checks or copies; the NonNull marks are only
     * annotations, so callers must honour them themselves.
     */
    public CreatePlaylistParams(@NonNull UserProfileModel album, String name, String description, boolean isPublic,
                                @Nullable List<? extends PlayableTrack> tracks, @Nullable String key,
                                @NonNull Consumer<Pair<SimpleCacheHandle, String>> keyCallback,
                                @NonNull Consumer<SimpleCacheHandle> beforeCallback,
                                @NonNull Consumer<SimpleCacheHandle> errorCallback) {
        this.album = album;
        this.name = name;
        this.description = description;
        this.isPublic = isPublic;
        this.tracks = tracks;
        this.key = key;
        this.keyCallback = keyCallback;
        this.beforeCallback = beforeCallback;
        this.errorCallback = errorCallback;
    }

    @NonNull
    public final UserProfileModel getAlbum() {
        return album;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean isPublic() {
        return isPublic;
    }

    @Nullable
    public final List<? extends PlayableTrack> getTracks() {
        return tracks;
    }

    @Nullable
    public final String getKey() {
        return key;
    }

    @NonNull
    public final Consumer<Pair<SimpleCacheHandle, String>> getKeyCallback() {
        return keyCallback;
    }

    @NonNull
    public final Consumer<SimpleCacheHandle> getBeforeCallback() {
        return beforeCallback;
    }

    @NonNull
    public final Consumer<SimpleCacheHandle> getErrorCallback() {
        return errorCallback;
    }
}
