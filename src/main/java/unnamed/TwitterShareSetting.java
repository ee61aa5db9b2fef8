/*
 * Twitter share settings. The constructor loads the auto-post, favourite and loved flags from app
 * preferences, defaulting to false, true and true. Each hook writes the new value back under the
 * same key as the boolean's string form, then calls clear on the preference store. This class
 * neither loads nor writes the listen flag.
 */
package unnamed;

public class TwitterShareSetting extends SocialShareSetting {
    public TwitterShareSetting() {
        super(SocialLoginResponse.SocialProvider.TWITTER, "twitter");

        AppPreferences preferenceStore = AppPreferences.getInstance();

        autoPost = preferenceStore.getBoolean("78TY3A41", false);
        mShareFavourite = preferenceStore.getBoolean("78TY3A38", true);
        mShareLoved = preferenceStore.getBoolean("78TY3A40", true);
    }

    @Override
    protected final void onAutoPostChanged(boolean autoPost) {
        AppPreferences.getInstance().putString("78TY3A41", String.valueOf(autoPost));
        AppPreferences.getInstance().clear();
    }

    @Override
    protected final void onListenChanged(boolean shareListen) {
    }

    @Override
    protected final void onFavouriteChanged(boolean shareFavourite) {
        AppPreferences.getInstance().putString("78TY3A38", String.valueOf(shareFavourite));
        AppPreferences.getInstance().clear();
    }

    @Override
    protected final void onLovedChanged(boolean shareFollow) {
        AppPreferences.getInstance().putString("78TY3A40", String.valueOf(shareFollow));
        AppPreferences.getInstance().clear();
    }
}
