package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides a predicate that decides per item whether playback is allowed.
 */
public final class EventFilterFactory implements Factory<ItemPredicate<NamedSelectable>> {

    private static final boolean $assertionsDisabled;

    private final SongsModule module;

    static {
        $assertionsDisabled = !EventFilterFactory.class.desiredAssertionStatus();
    }

    private EventFilterFactory(SongsModule module) {
        if (!$assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    @Override
    public ItemPredicate<NamedSelectable> get() {
        // Each matches() call reads the network status and the server clock at that moment. The
        // result follows the current session, not values fixed when the predicate was made.
        return (ItemPredicate) Preconditions.checkNotNull(new ItemPredicate<NamedSelectable>() {
            @Override
            public final boolean matches(NamedSelectable item) {
                Licence licence = SessionManager2.getNetworkStatus();
                EventBus.getDefault();
                // The server-synced clock is in milliseconds, as are the item's dates.
                final long now = AppServices.getSdkConfig().getLegacySize();
                // The item, licence and current server time are all handed to PlaybackRights.hasAccess.
                return PlaybackRights.hasAccess(item, licence, now);
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemPredicate<NamedSelectable>> create(SongsModule module) {
        return new EventFilterFactory(module);
    }
}
