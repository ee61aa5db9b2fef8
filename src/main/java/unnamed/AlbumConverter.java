package unnamed;

/**
 * User cursor transformer: turns each user row into the shared profile of that user id
 * ({@link UserProfile#getOrCreateProfile}), updated from the row.
 */
public final class AlbumConverter extends CursorTransformer<User, AlbumModel, UserCursor> {
    @Override
    public final AlbumModel convert(User user) {
        // The id is the cache key, so a null id is rejected before any lookup.
        if (user.userId == null) {
            throw new IllegalArgumentException("Cannot build a user profile without an id");
        }
        final AlbumModel profile = UserProfile.getOrCreateProfile(user.userId);
        profile.canAccess(user);
        return profile;
    }
}
