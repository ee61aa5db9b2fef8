/*
 * Holds the inputs of one playlist edit in final fields that the constructor sets once and the
 * getters read back, with no logic of its own.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

/**
 * Edition of a playlist's name, description and status. callback gets the edited playlist; when
 * key is not empty, keyCallback gets the playlist paired with the key.
 */
public final class EditPlaylistParams {
    @NonNull
    private final String playlistId;
    private final String name;
    private final String description;
    private final int status;
    @NonNull
    private final Consumer<Playlist> callback;
    /**
     * The only field that may be null; a null or empty key is the case where keyCallback goes
     * unused.
     */
    @Nullable
    private final String key;
    /**
     * Required even when key is null, so callers always pass one, whether or not it will be used.
     */
    @NonNull
    private final Consumer<Pair<Playlist, String>> keyCallback;

    /**
     * Stores each argument as given; name and description carry no nullability annotation, so they
     * may be null.
     */
    public EditPlaylistParams(@NonNull String playlistId, String name, String description, int status,
                              @NonNull Consumer<Playlist> callback, @Nullable String key,
                              @NonNull Consumer<Pair<Playlist, String>> keyCallback) {
        this.playlistId = playlistId;
        this.name = name;
        this.description = description;
        this.status = status;
        this.callback = callback;
        this.key = key;
        this.keyCallback = keyCallback;
    }

    @NonNull
    public final String getPlaylistId() {
        return playlistId;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final int getStatus() {
        return status;
    }

    @NonNull
    public final Consumer<Playlist> getCallback() {
        return callback;
    }

    @Nullable
    public final String getKey() {
        // Callers should check for null or empty before choosing keyCallback over callback.
        return key;
    }

    @NonNull
    public final Consumer<Pair<Playlist, String>> getKeyCallback() {
        return keyCallback;
    }
}
