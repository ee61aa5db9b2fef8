/*
 * An empty Dagger module; PlayerComponentImpl.Builder creates one when none is set.
 */
package unnamed;

import dagger.Module;

@Module
public final class PlayerModule {
    public PlayerModule() {
    }
}
