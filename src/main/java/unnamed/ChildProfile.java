package unnamed;

/**
 * One profile of a family account, as user_getMultiAccounts lists it: the parent account itself or
 * one of its children.
 */
public final class ChildProfile {

    public final String blogName;
    /** True for the parent (main) account, which has no parent id. */
    public final boolean isParent;
    public final boolean isKid;
    public final String picture;
    /** Whether the profile can be switched to. */
    public final boolean enabled;
    public final String userId;

    public ChildProfile(String blogName, boolean isParent, boolean isKid, String picture, boolean enabled, String userId) {
        this.blogName = blogName;
        this.isParent = isParent;
        this.isKid = isKid;
        this.picture = picture;
        this.enabled = enabled;
        this.userId = userId;
    }
}
