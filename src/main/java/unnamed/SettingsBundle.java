/*
 * Holds a radio mix, album data and an index cursor as three final references set once in the
 * constructor.
 */
package unnamed;

public final class SettingsBundle {
    public final RadioMix settings;
    public final AlbumData userInfo;
    public final IndexCursor subscription;

    public SettingsBundle(final RadioMix settings, final AlbumData user, final IndexCursor subscription) {
        this.settings = settings;
        this.userInfo = user;
        this.subscription = subscription;
    }

}
