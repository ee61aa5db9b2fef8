package unnamed;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface CoreComponent {
    TrackUtils getTrackUtils();

    PlaybackPermissions getPlaybackPermissions();

    TrialAlarmScheduler getTrialAlarmScheduler();

    ScreenshotTriggerHandler getScreenshotTriggerHandler();

    CarrierInfo getCarrierInfo();

    ObjectMapperProvider getObjectMapperProvider();

    MusicPlayer getMusicPlayer();

    EventTracker getEventTracker();

    DependencyBundle getDependencyBundle();

    Context getContext();

    LicenceHolder getLicenceHolder();

    MigrationListener getMigrationListener();

    UsageEventLogger getTracker();

    PlayerListener getPlayerListener();

    /**
     * Returns a KeyProvider. The Context itself comes from getContext.
     */
    KeyProvider getAppContext();

    MediaInfo2 getMediaInfo();

    AppPreferences getAppPreferences();

    ParserComponents getPreferenceStore();

    PreferencesHolder getPreferencesHolder();

    GatekeepManager getGatekeepManager();

    PositionHolder getHttpClient();

    AppContainer getAppConfig();

    ProviderRequest getLocationProvider();

    /** Which links are the app's own (its link scheme and web host). */
    DeepLinkConfig getDeepLinkConfig();

    NetworkInfoProvider getSessionTracker();

    /** The application's cast state (one instance). */
    CastComponent getCastComponent();

    /** The application's login state. */
    default LoginState getLoginState() {
        return LoginState.INSTANCE;
    }

    /** The user's mode of use (offline switch), read live on each call. */
    default UserState getUserState() {
        return new UserState();
    }

    /** The signed-in user's data (reloaded on a new session). */
    default UserManager getUserManager() {
        return new UserManager(getContext());
    }

    /** Builds the scope of a foreground rights check. */
    LiveComponent.Builder getLiveComponent();

}
