/*
 * Dagger factory for SongResultMapper. Each get() builds a new mapper around the ItemPredicate
 * obtained from filterProvider at that moment. SongResultMapper embeds that predicate in every
 * PlayableTrackImpl it builds, so the filter chosen here travels with each mapped track.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SongsMapperFactory implements Factory<SongResultMapper> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    private final Provider<ItemPredicate<NamedSelectable>> filterProvider;

    static {
        $assertionsDisabled = !SongsMapperFactory.class.desiredAssertionStatus();
    }

    private SongsMapperFactory(SongsModule module, Provider<ItemPredicate<NamedSelectable>> filterProvider) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        // Like the module check, this only fires when assertions are enabled for the class.
        if (!$assertionsDisabled && filterProvider == null) {
            throw new AssertionError();
        }
        this.filterProvider = filterProvider;
    }

    @Override
    public SongResultMapper get() {
        // The raw ItemPredicate cast drops the generic type and compiles with an unchecked
        // warning. It does not change the object passed in.
        return Preconditions.checkNotNull(new SongResultMapper((ItemPredicate) filterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SongResultMapper> create(SongsModule module, Provider<ItemPredicate<NamedSelectable>> filterProvider) {
        return new SongsMapperFactory(module, filterProvider);
    }
}
