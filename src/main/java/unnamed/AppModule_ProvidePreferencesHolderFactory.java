/*
 * Dagger factory for PreferencesHolder: get() resolves an Integer from preferencesKeyProvider and
 * the SharedPreferences, and hands both to the static AppModule.provideAudioQuality, rejecting a
 * null result.
 */
package unnamed;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The preferences paired with their version.
 */
public final class AppModule_ProvidePreferencesHolderFactory implements Factory<PreferencesHolder> {
    private final AppModule module;
    /**
     * The factory does no check on this value; it passes whatever the provider returns straight to
     * provideAudioQuality.
     */
    private final Provider<Integer> preferencesKeyProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private AppModule_ProvidePreferencesHolderFactory(AppModule module, Provider<Integer> preferencesKeyProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert preferencesKeyProvider != null;
        this.preferencesKeyProvider = preferencesKeyProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public final PreferencesHolder get() {
        // The key is resolved before the SharedPreferences, following left-to-right argument
        // evaluation.
        return Preconditions.checkNotNull(AppModule.provideAudioQuality(preferencesKeyProvider.get(), sharedPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferencesHolder> create(AppModule module, Provider<Integer> preferencesKeyProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AppModule_ProvidePreferencesHolderFactory(module, preferencesKeyProvider, sharedPreferencesProvider);
    }
}
