package unnamed;

import dagger.Module;

/**
 * Dagger module of the parser session (SessionSubcomponent); it has no state, the factories
 * that build the parser components only keep a non-null reference to it.
 */
@Module
public final class ParserModule {}
