/*
 * Supplies the onboarding steps with the activity from the activity module and with services from
 * the application component. The navigator is built on the first getStateManager call and kept by
 * a DoubleCheck provider, so later calls return that same object; its view model is created inside
 * that single build. Other getters either pass through to the application component or build a new
 * object per call. getConfigBuilder hands out builders whose sub components each wrap a new data
 * component and forward its getters.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The onboarding activity's component, put together by hand from {@link OnboardingActivityModule}
 * and the application component (no annotation processor runs in this build). The navigator,
 * and with it the view model of the flow, is made once per activity so that every step shares it.
 */
public final class DaggerOnboardingComponent implements OnboardingComponent {
    @NonNull
    private final OnboardingActivityModule onboardingActivityModule;
    @NonNull
    private final CoreComponent appComponent;
    @NonNull
    private final Provider<OnboardingNavigator> navigatorProvider;

    private DaggerOnboardingComponent(@NonNull Builder builder) {
        this.onboardingActivityModule = builder.onboardingActivityModule;
        this.appComponent = builder.appComponent;
        // DoubleCheck.provider runs the inner get at most once, under a lock, and returns the
        // stored result from then on.
        this.navigatorProvider = DoubleCheck.provider(new Provider<OnboardingNavigator>() {
            @Override
            public OnboardingNavigator get() {
                // Runs once per component: the view model and the ContextWithPermissions made here
                // live as long as the navigator.
                return OnboardingActivityModule.provideNavigator(onboardingActivityModule.activity,
                    OnboardingActivityModule.provideViewModel(appComponent.getPlayerListener()),
                    new ContextWithPermissions(appComponent.getContext(), appComponent.getPlaybackPermissions()));
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OnboardingNavigator getStateManager() {
        // Same navigator on every call after the first.
        return navigatorProvider.get();
    }

    @Override
    public OnboardingEventSender getEventSender() {
        // A new event sender on every call, each over the application component's player listener.
        return new OnboardingEventSender(appComponent.getPlayerListener());
    }

    @Override
    public Context getContext() {
        // The activity itself, so whatever gets this context holds the activity.
        return onboardingActivityModule.activity;
    }

    @Override
    public ObjectMapperProvider getPreferences() {
        return appComponent.getObjectMapperProvider();
    }

    @Override
    public MusicPlayer getImageLoader() {
        return appComponent.getMusicPlayer();
    }

    @Override
    public SchedulerProvider getSchedulers() {
        // A new scheduler provider per call; nothing is shared between callers.
        return new DefaultSchedulerProvider();
    }

    @Override
    public TrialAlarmScheduler getDataCache() {
        return appComponent.getTrialAlarmScheduler();
    }

    @Override
    public KeyProvider getPlayerState() {
        // Passes through the application component's app context, typed as a KeyProvider.
        return appComponent.getAppContext();
    }

    /** Each build gives a sub component on a new data component of the application component. */
    @Override
    public SubComponent.SubComponentBuilder getConfigBuilder() {
        // Each builder, and each build on it, makes its own data component, so sub components
        // built twice share nothing.
        return new SubComponent.SubComponentBuilder() {
            @Override
            public SubComponent build() {
                // The application component is set straight on the appContext field of a fresh
                // builder before build.
                final DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
                builder.appContext = appComponent;
                return new DataSubComponent(builder.build());
            }
        };
    }

    /** The getters of the data component, as a sub component. */
    static final class DataSubComponent implements SubComponent {
        /**
         * Every getter below forwards to this component with no caching of its own.
         */
        @NonNull
        private final AppComponent component;

        DataSubComponent(@NonNull AppComponent component) {
            this.component = component;
        }

        @Override
        public MusicDataService getPreferences() {
            return component.getPreferences();
        }

        @Override
        public GenresRepository getOfflineStore() {
            return component.getOfflineStore();
        }

        @Override
        public SongsRepository getNavigator() {
            return component.getNavigator();
        }

        @Override
        public CatalogSource getNetworkClient() {
            return component.getNetworkClient();
        }

        @Override
        public AlbumDataSource getLibrary() {
            return component.getLibrary();
        }

        @Override
        public PlayingMediaFetcher getStatsTracker() {
            return component.getStatsTracker();
        }

        @Override
        public LyricsFetcher getAdsController() {
            return component.getAdsController();
        }

        @Override
        public LiveStreamDataProvider getAudioEngine() {
            return component.getAudioEngine();
        }

        @Override
        public ImageLoader getImageLoader() {
            return component.getImageLoader();
        }
    }

    /** Both parts must be set. */
    public static final class Builder {
        public OnboardingActivityModule onboardingActivityModule;
        public CoreComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the activity module first, then the application component, throwing
         * IllegalStateException naming whichever is missing.
         */
        public final OnboardingComponent build() {
            if (onboardingActivityModule == null) {
                throw new IllegalStateException(OnboardingActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOnboardingComponent(this);
        }
    }
}
