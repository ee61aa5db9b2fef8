package unnamed;

import android.support.annotation.NonNull;

/**
 * Passes the settings response to RadioListener instances. It holds the manager strongly so the
 * response can be stored on it.
 */
final class SettingsLoadCallback extends WeakListenerRegistry.ListenerCallback {
    final SettingsManager outer;

    SettingsLoadCallback(SettingsManager outer) {
        outer.super();
        this.outer = outer;
    }

    /**
     * Keeps the response so saveChangedSettings has something to send.
     */
    @Override
    protected final void prepare(@NonNull Object response) {
        SocialLoginResponse loginResponse = (SocialLoginResponse) response;
        outer.settings = loginResponse;
    }

    @Override
    protected final void deliverTo(@NonNull Object response, @NonNull Listener listener) {
        SocialLoginResponse loginResponse = (SocialLoginResponse) response;
        ((RadioListener) listener).onSettingsLoaded(loginResponse);
    }

    @Override
    protected final void deliver(@NonNull Listener listener) {
        ((RadioListener) listener).onSettingsLoadFailed();
    }
}
