package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns a loaded user page (the user, their last albums and playlists, recently played) into the
 * {@link QueueManager.UserPage} handed to profile listeners.
 */
public final class UserPageConverter implements SimpleConverter<UserResult, QueueManager.UserPage> {
    @NonNull
    private final String userId;
    private final boolean isCurrentUser;
    @NonNull
    private final ObjectMapperProvider mapperProvider;

    public UserPageConverter(@NonNull String userId, boolean isCurrentUser, @NonNull ObjectMapperProvider mapperProvider) {
        this.userId = userId;
        this.isCurrentUser = isCurrentUser;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final QueueManager.UserPage convert(UserResult result) {
        // The cursor transformers give null for a missing cursor.
        return new QueueManager.UserPage(userId,
                new UserProfileConverter().convert(result.user),
                isCurrentUser,
                new AlbumForUserMapper().transformPaged(result.lastAlbums),
                new PlaylistConverter().transformPaged(result.lastPlaylists),
                new ItemListConverter(mapperProvider).convert(result.recentlyPlayed),
                result.fallbackLastRecentlyPlayed,
                result.index);
    }
}
