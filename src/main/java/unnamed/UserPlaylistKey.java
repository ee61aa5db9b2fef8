/*
 * Identifies one playlist for one user, for use as a key in hashed collections. Equality and the
 * hash both combine the playlist id with the user wrapper, so the wrapper's own equals and
 * hashCode decide whether two keys match.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserPlaylistKey {

    @NonNull
    public final PlaylistForUserWrapper user;

    @NonNull
    private final String playlistId;

    public UserPlaylistKey(@NonNull String playlistId, @NonNull PlaylistForUserWrapper user) {
        this.playlistId = playlistId;
        this.user = user;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {

            UserPlaylistKey that = (UserPlaylistKey) o;

            // Different ids fall through to false; equal ids pass the decision to the user
            // wrapper's equals.
            if (playlistId.equals(that.playlistId)) {
                return user.equals(that.user);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the same two members as equals, multiplying by 31, so equal keys always hash alike.
        int result = playlistId.hashCode();
        result = 31 * result + user.hashCode();
        return result;
    }

}
