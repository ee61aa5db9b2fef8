/*
 * An empty Dagger module; FeedComponentImpl.Builder makes one when unset.
 */
package unnamed;

import dagger.Module;

@Module
public final class FeedModule {
    public FeedModule() {
    }
}
