/*
 * Empty Dagger module that each shown factory's create method takes and stores.
 */
package unnamed;

import dagger.Module;

@Module
public final class SongsModule {
}
