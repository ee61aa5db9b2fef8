package unnamed;

import dagger.Module;

/**
 * Declares no members; LiveStreamEventCacheFactory receives an instance of it.
 */
@Module
public final class LiveStreamEventModule
{
    // This class serves as a Dagger module container.
}
