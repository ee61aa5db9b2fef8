package unnamed;

import android.support.annotation.NonNull;

/**
 * One page of a user's playlists: the user (whose title is the user id), the page bounds, and
 * whether the cache is preferred.
 */
public final class PageParams {
    @NonNull
    public final UserProfileModel album;
    public final int offset;
    public final int count;
    /** True prefers the cache, false the network. */
    public final boolean flag;

    public PageParams(@NonNull UserProfileModel album, int offset, int count, boolean flag) {
        this.album = album;
        this.offset = offset;
        this.count = count;
        this.flag = flag;
    }
}
