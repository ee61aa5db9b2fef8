package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter for {@link Outcome} entries.
 */
public final class ItemListDbConverter extends AbstractDaoConverter<Outcome, RecentlyPlayedMigration> {

    /**
     * Binds Outcome entries to the given DAO and overrides nothing.
     */
    public ItemListDbConverter(@NonNull final RecentlyPlayedMigration dao) {
        super(Outcome.class, dao);
    }

}
