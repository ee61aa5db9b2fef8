package unnamed;

/**
 * Marker type for a cursor over album models. It adds no members.
 */
public interface UserProfileCursor extends EntityCursor<UserProfileModel> {

}
