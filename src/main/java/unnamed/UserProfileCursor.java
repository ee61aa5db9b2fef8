package unnamed;

/**
 * Marker type for a cursor over user profile models. It adds no members.
 */
public interface UserProfileCursor extends EntityCursor<UserProfileModel> {

}
