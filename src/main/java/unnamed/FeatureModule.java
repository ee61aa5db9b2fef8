/*
 * Declares an empty Dagger module with no provider methods.
 */
package unnamed;

import dagger.Module;

@Module
public final class FeatureModule {
}
