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

    TabBarInjector(@NonNull Builder builder) {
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
    public static Builder builder() {
        return new Builder();
    }

    /** Gives the activity its awareness connection callbacks. */
    public final void inject(@NonNull TabBarActivity activity) {
        activity.viewModelComponent = callbacksProvider.get();
    }

    /**
     * Builder of {@link TabBarInjector}: both modules must be set before {@link #build()}.
     */
    public static final class Builder {
        public ActivityModule activityModule;
        public AwarenessModule awarenessModule;

        Builder() {
        }

        @NonNull
        public final TabBarInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (awarenessModule == null) {
                throw new IllegalStateException(AwarenessModule.class.getCanonicalName() + " must be set");
            }
            return new TabBarInjector(this);
        }
    }
}
