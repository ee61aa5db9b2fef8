/*
 * Empty Dagger module passed to storage-side factories such as HttpClientFactory and
 * InterceptorFactory.
 */
package unnamed;

import dagger.Module;

@Module
public final class StorageModule {}
