/*
 * Empty Dagger module that contributes no bindings to any component that includes it.
 */
package unnamed;

import dagger.Module;

@Module
public final class SubscriptionModule {
}
