/*
 * Google variant of the social settings that persists only the auto-post switch; its key is read
 * at construction with a default of false and written by onAutoPostChanged.
 */
package unnamed;

public class GoogleLoginSetting extends SocialShareSetting {

    public static final String CLASS_NAME = GoogleLoginSetting.class.getSimpleName();

    public GoogleLoginSetting() {
        super(SocialLoginResponse.SocialProvider.GOOGLE, "google");
        this.autoPost = AppPreferences.getInstance().getBoolean("78TY3A35", false);
        new StringBuilder().append("use google login at init ").append(autoPost);
        Logger.debug();

    }

    /**
     * Favourite, loved and listen changes are ignored, so those switches are never saved for
     * Google.
     */
    @Override
    protected final void onFavouriteChanged(final boolean shareSetting) {

    }

    @Override
    protected final void onLovedChanged(final boolean shareSetting) {

    }

    @Override
    protected final void onListenChanged(final boolean shareSetting) {

    }

    @Override
    protected final void onAutoPostChanged(final boolean autoSetting) {
        AppPreferences.getInstance().putBoolean("78TY3A35", autoSetting);
        AppPreferences.getInstance().clear();
    }

}
