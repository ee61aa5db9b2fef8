/*
 * Empty Dagger module; SyncProvidesBtpFactory and SyncProvidesCkmFactory take an instance of it.
 */
package unnamed;

import dagger.Module;

@Module
public final class SyncModule {}
