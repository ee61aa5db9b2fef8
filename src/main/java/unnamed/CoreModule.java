/*
 * Empty Dagger module whose instance is passed to factories such as LongFlagsFactory and
 * ProxyFactory.
 */
package unnamed;

import dagger.Module;

@Module
public final class CoreModule {}
