/*
 * Dagger module for the labs graph. It supplies the feed source from SessionManager2 and builds
 * the LabsManager implementation from its three dependencies.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class LabsModule {
    @NonNull final Context context;

    public LabsModule(@NonNull Context context) {
        this.context = context;
    }

    @Provides
    static FeedSource provideSettingsProvider() {
        // Returns the shared static listener, not a new object.
        return SessionManager2.listener;
    }

    @Provides
    static LabsManager provideLabsManager(KeyProvider keyProvider, MigrationListener mySettingsStore, LabsFeatures labsFeatures) {
        return new LabsManagerImpl(keyProvider, mySettingsStore, labsFeatures);
    }
}
