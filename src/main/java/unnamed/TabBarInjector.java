package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.feature.home.TabBarActivity;

import javax.inject.Provider;

/**
 * The tab bar activity's injector (a dagger component written out by hand): it builds the
 * awareness connection callbacks from {@link ActivityModule} and {@link AwarenessModule}; building
 * them connects the awareness client, whose connection then registers the headphone fence.
 */
public final class TabBarInjector {
    private final Provider<AwarenessConnectionCallbacks> callbacksProvider;

    TabBarInjector(@NonNull TabBarInjector$Builder builder) {
        final AwarenessModule awarenessModule = builder.awarenessModule;
        final Provider<AwarenessClient> clientProvider = AwarenessClientFactory.create(
                AwarenessClientMembersInjector.create(ProvideActivityFactory.create(builder.activityModule)),
                GoogleApiClientFactory.create(builder.activityModule));
        final Provider<PendingIntentProvider> intentProvider = ProvidePendingIntentFactory.create(awarenessModule);
        final Provider<GatekeepManager> settingsProvider = ProvideSettingsFactory.create(awarenessModule);
        final Provider<FenceStrategy> fenceStrategyProvider = ProvideFenceStrategyFactory.create(awarenessModule,
                ProvideFenceHelperFactory.create(awarenessModule, settingsProvider));
        this.callbacksProvider = AwarenessConnectionCallbacksFactory.create(
                AwarenessConnectionCallbacksMembersInjector.create(), clientProvider, intentProvider, fenceStrategyProvider);
    }

    @NonNull
    public static TabBarInjector$Builder builder() {
        return new TabBarInjector$Builder();
    }

    /** Gives the activity its awareness connection callbacks. */
    public final void inject(@NonNull TabBarActivity activity) {
        activity.viewModelComponent = callbacksProvider.get();
    }
}
