package unnamed;

import android.support.annotation.NonNull;

/**
 * Deletion of a playlist owned by a user (album: the owner, whose title is the user id); the two
 * consumers are told the playlist id on success and on the following step.
 */
public final class RemovePlaylistParams {
    @NonNull
    private final String id;
    @NonNull
    private final UserProfileModel album;
    @NonNull
    private final Consumer<String> onSuccess;
    @NonNull
    private final Consumer<String> onError;

    public RemovePlaylistParams(@NonNull String id, @NonNull UserProfileModel album,
                                @NonNull Consumer<String> onSuccess, @NonNull Consumer<String> onError) {
        this.id = id;
        this.album = album;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @NonNull
    public final String getId() {
        return id;
    }

    @NonNull
    public final UserProfileModel getAlbum() {
        return album;
    }

    @NonNull
    public final Consumer<String> getOnSuccess() {
        return onSuccess;
    }

    @NonNull
    public final Consumer<String> getOnError() {
        return onError;
    }
}
