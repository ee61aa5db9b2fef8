/*
 * Loads the Facebook sharing switches from AppPreferences when constructed and writes each one
 * back when its change callback fires. The constructor reads auto-post with a default of false and
 * the favourite, listen and loved switches with a default of true; each callback stores its value
 * under the same key the constructor reads. mShareComment is not loaded here, so the comment
 * setting keeps whatever value it had before the constructor body ran.
 */
package unnamed;

public class FacebookShareSetting extends SocialShareSetting {

    public static final String TAG = FacebookShareSetting.class.getSimpleName();

    public FacebookShareSetting() {
        super(SocialLoginResponse.SocialProvider.FACEBOOK, "facebook");
        final AppPreferences pref = AppPreferences.getInstance();
        this.autoPost = pref.getBoolean("4D487044", false);
        this.mShareFavourite = pref.getBoolean("4D487042", true);
        this.mShareListen = pref.getBoolean("4D487043", true);
        this.mShareLoved = pref.getBoolean("4D487047", true);
        new StringBuilder().append("use Facebook at init ").append(autoPost);
        Logger.debug();

        new StringBuilder().append("display comments at init ").append(mShareComment);
        Logger.debug();
        new StringBuilder().append("display evaluations at init ").append(mShareFavourite);
        Logger.debug();
        new StringBuilder().append("display current music at init ").append(mShareListen);
        Logger.debug();
        new StringBuilder().append("display loved track at init ").append(mShareLoved);
        Logger.debug();
    }

    /**
     * Saves the value as the text form of the boolean, such as "true", under the favourite key.
     */
    @Override
    protected final void onFavouriteChanged(final boolean shareSetting) {
        AppPreferences.getInstance().putString("4D487042", String.valueOf(shareSetting));
        AppPreferences.getInstance().clear();
    }

    /**
     * Same pattern for the loved switch and its key.
     */
    @Override
    protected final void onLovedChanged(final boolean shareSetting) {
        AppPreferences.getInstance().putString("4D487047", String.valueOf(shareSetting));
        AppPreferences.getInstance().clear();
    }

    @Override
    protected final void onListenChanged(final boolean shareSetting) {
        AppPreferences.getInstance().putString("4D487043", String.valueOf(shareSetting));
        AppPreferences.getInstance().clear();

    }

    @Override
    protected final void onAutoPostChanged(final boolean autoSetting) {
        Logger.debug();
        AppPreferences.getInstance().putString("4D487044", String.valueOf(autoSetting));
        AppPreferences.getInstance().clear();
    }

}
