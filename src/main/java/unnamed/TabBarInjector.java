package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.feature.home.TabBarActivity;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.InstanceFactory;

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
        final Provider<OnboardingHost> activityProvider = InstanceFactory.create(builder.activityModule.activity);
        final Provider<GoogleApiClient> apiClientProvider = new Provider<GoogleApiClient>() {
            @Override
            public GoogleApiClient get() {
                return new GoogleApiClient.Builder(awarenessModule.appContext).addApi(Awareness.API).build();
            }
        };
        final Provider<AwarenessClient> clientProvider = AwarenessClientFactory.create(
                AwarenessClientMembersInjector.create(activityProvider), apiClientProvider);
        final Provider<PendingIntentProvider> intentProvider = new Provider<PendingIntentProvider>() {
            @Override
            public PendingIntentProvider get() {
                return new AwarenessPendingIntentProvider(awarenessModule.appContext);
            }
        };
        final Provider<GatekeepManager> settingsProvider = new Provider<GatekeepManager>() {
            @Override
            public GatekeepManager get() {
                return AwarenessModule.provideSettings();
            }
        };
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
