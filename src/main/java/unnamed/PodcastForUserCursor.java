/*
 * Reads podcast-for-user rows by adding the added-time and user-id columns to PodcastCursor.
 * create, createPodcast and bindPodcast are all overridden, so each path builds a PodcastForUser
 * and fills both the base podcast fields and these two.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PodcastForUserCursor extends PodcastCursor<PodcastForUser> implements PodcastAddedTime {
    private int addedTimeColumn;
    private int userIdColumn;

    public PodcastForUserCursor(@NonNull Cursor cursor) {
        super(cursor);
        addedTimeColumn = cursor.getColumnIndex(PodcastsForUserTable.PodcastsForUserColumns.addedTimeColumn.name);
        userIdColumn = cursor.getColumnIndex(PodcastsForUserTable.PodcastsForUserColumns.userIdColumn.name);
    }

    @NonNull
    @Override
    public final PodcastForUser create() {
        return createPodcastForUser();
    }

    @NonNull
    @Override
    public final PodcastForUser createPodcast() {
        return createPodcastForUser();
    }

    @Override
    public final void bindPodcast(@NonNull PodcastForUser podcast) {
        bindPodcastForUser(podcast);
    }

    @Nullable
    @Override
    public final Long getAddedTime() {
        return CursorUtils.getLongOrNull(cursor, addedTimeColumn);
    }

    private void bindPodcastForUser(@NonNull PodcastForUser podcast) {
        // Calls the parent bindPodcast explicitly. Calling this class's override would re-enter
        // this method without end.
        super.bindPodcast(podcast);
        podcast.addedTime = getAddedTime();
        podcast.userId = CursorUtils.getString(cursor, userIdColumn);
    }

    @NonNull
    private PodcastForUser createPodcastForUser() {
        // Constructs the subclass directly instead of using the parent's cast of a plain Podcast.
        PodcastForUser podcast = new PodcastForUser();
        bindPodcastForUser(podcast);
        return podcast;
    }

}
