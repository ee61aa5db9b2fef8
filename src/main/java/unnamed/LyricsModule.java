/*
 * Empty Dagger module whose instance the lyrics factories receive and hold.
 */
package unnamed;

import dagger.Module;

@Module
public final class LyricsModule {}
