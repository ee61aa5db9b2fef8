package unnamed;

public class TwitterShareSetting extends SocialShareSetting {
    public TwitterShareSetting() {
        super(SocialLoginResponse.SocialProvider.TWITTER, "twitter");

        PreferenceStore preferenceStore = PreferenceStore.getInstance();

        // Defaults: auto-post off, favourite and loved sharing on. Each change hook stores the
        // value as a string under the key it is read from here.
        autoPost = preferenceStore.b("78TY3A41", false);
        mShareFavourite = preferenceStore.b("78TY3A38", true);
        mShareLoved = preferenceStore.b("78TY3A40", true);
    }

    @Override
    protected final void onAutoPostChanged(boolean autoPost) {
        PreferenceStore.getInstance().a("78TY3A41", String.valueOf(autoPost));
        PreferenceStore.getInstance().b();
    }

    /**
     * Listen sharing is not persisted.
     */
    @Override
    protected final void onListenChanged(boolean shareListen) {
    }

    @Override
    protected final void onFavouriteChanged(boolean shareFavourite) {
        PreferenceStore.getInstance().a("78TY3A38", String.valueOf(shareFavourite));
        PreferenceStore.getInstance().b();
    }

    @Override
    protected final void onLovedChanged(boolean shareFollow) {
        PreferenceStore.getInstance().a("78TY3A40", String.valueOf(shareFollow));
        PreferenceStore.getInstance().b();
    }
}
