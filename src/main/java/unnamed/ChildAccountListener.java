package unnamed;

/**
 * Hears the family-account requests of {@link ChildAccountManager}: creating a child, loading the
 * profile list, deleting a child profile.
 */
public interface ChildAccountListener extends Listener {

    void onChildrenChanging();

    void onChildrenChanged();

    void onChildrenLoading();

    void onChildrenLoaded();

    void onChildProfileLoading();

    void onChildProfileLoaded();
}
