package unnamed;

import dagger.Module;

/**
 * Declares no members; LiveStreamRepositoryFactory and LiveStreamCacheFactory receive an instance
 * of it.
 */
@Module
public final class LiveStreamModule
{
    // This class serves as a Dagger module container.
}
