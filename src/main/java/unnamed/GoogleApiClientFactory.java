/*
 * Dagger factory that builds a new GoogleApiClient for the Awareness API on each get(), bound to
 * the activity held by ActivityModule.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleApiClientFactory implements Factory<GoogleApiClient> {
    private static final boolean assertionsDisabled;
    private final ActivityModule module;

    static {
        // True unless assertions are enabled for this class; the constructor's null check runs
        // only when this is false.
        boolean disabled;
        if (GoogleApiClientFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private GoogleApiClientFactory(ActivityModule activityModule) {
        if (assertionsDisabled || activityModule != null) {
            this.module = activityModule;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<GoogleApiClient> create(ActivityModule activityModule) {
        return new GoogleApiClientFactory(activityModule);
    }

    @Override
    public final GoogleApiClient get() {
        // Every call returns a separate client. Preconditions.checkNotNull throws
        // NullPointerException with this message if build() returned null.
        return Preconditions.checkNotNull(new GoogleApiClient.Builder(this.module.activity).addApi(Awareness.API).build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
