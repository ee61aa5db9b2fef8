/*
 * Binds AbstractDaoConverter to Outcome entries stored through a JsonEntityDao, adding nothing
 * else.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Converter for {@link Outcome} entries.
 */
public final class ItemListDbConverter extends AbstractDaoConverter<Outcome, JsonEntityDao> {

    public ItemListDbConverter(@NonNull final JsonEntityDao dao) {
        super(Outcome.class, dao);
    }

}
