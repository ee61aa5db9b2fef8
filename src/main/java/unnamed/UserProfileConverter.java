package unnamed;

/**
 * User cursor transformer: turns each user row into the shared profile of that user id
 * ({@link UserProfile#getOrCreateProfile}), updated from the row.
 */
public final class UserProfileConverter extends CursorTransformer<User, UserProfileModel, UserCursor> {
    @Override
    public final UserProfileModel convert(User user) {
        // The id is the cache key, so a null id is rejected before any lookup.
        if (user.userId == null) {
            throw new IllegalArgumentException("Cannot build a user profile without an id");
        }
        final UserProfileModel profile = UserProfile.getOrCreateProfile(user.userId);
        profile.canAccess(user);
        return profile;
    }
}
