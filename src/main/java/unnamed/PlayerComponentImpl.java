/*
 * Builds the theme radio service, created once per component through DoubleCheck.provider, from a
 * PlayerModule and three CoreComponent bindings. Adapter providers forward each get() to the
 * CoreComponent's getPreferenceStore, getMediaInfo and getAppContext. The request options come
 * straight from a PlayerModule factory. Build through Builder, which requires the CoreComponent
 * and supplies a default module.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * This is a player-level component. It takes its parser, media info and key bindings from an
 * CoreComponent, and builds its own services from a PlayerModule.
 */
public final class PlayerComponentImpl implements PlayerComponent {
    private Provider<ParserComponents> parserProvider;
    private Provider<MediaInfo2> mediaInfoProvider;
    private Provider<ObjectProvider<ThemeRadioRequestFactory>> objectProvider;
    private Provider<KeyProvider> keyProvider;
    private Provider<ThemeRadioService> themeRadioProvider;

    private PlayerComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.parserProvider = new Provider<ParserComponents>() {
            // Copies builder.appComponent when created. get() is not cached here, so each call
            // goes back to the CoreComponent.
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public ParserComponents get() {
                return this.appComponent.getPreferenceStore();
            }
        };
        this.mediaInfoProvider = new Provider<MediaInfo2>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public MediaInfo2 get() {
                return this.appComponent.getMediaInfo();
            }
        };
        // Bare factory: each get() reaches the PlayerModule factory again rather than reusing a
        // first result.
        this.objectProvider = PlayerModule_ProvideRequestOptionsFactory.create(builder.playerModule);
        this.keyProvider = new Provider<KeyProvider>() {
            private final CoreComponent appComponent = builder.appComponent;

            @Override
            public KeyProvider get() {
                return this.appComponent.getAppContext();
            }
        };
        // The theme radio service is wrapped in DoubleCheck.provider.
        this.themeRadioProvider = DoubleCheck.provider(
                PlayerModule_ProvideThemeRadioServiceFactory.create(
                        builder.playerModule,
                        this.parserProvider,
                        this.mediaInfoProvider,
                        this.objectProvider,
                        this.keyProvider));
    }

    @Override
    public final ThemeRadioService getThemeRadioService() {
        return this.themeRadioProvider.get();
    }

    public static final class Builder {
        public CoreComponent appComponent;
        /**
         * Package-private, so only same-package code can supply a PlayerModule; otherwise build()
         * makes one.
         */
        PlayerModule playerModule;

        private Builder() {
        }

        /**
         * A missing PlayerModule is filled in with a new one. A missing CoreComponent makes build
         * throw IllegalStateException naming that type.
         */
        public final PlayerComponent build() {
            if (this.playerModule == null) {
                // The module default is set before the CoreComponent check, so a failed build
                // still leaves a module on the builder.
                this.playerModule = new PlayerModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new PlayerComponentImpl(this);
        }
    }
}
