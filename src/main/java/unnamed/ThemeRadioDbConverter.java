package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

/**
 * Converter for {@link ThemeRadio} records stored in a {@link ThemeRadiosTable}.
 */
public final class ThemeRadioDbConverter
        extends AbstractDaoConverter<ThemeRadio, ThemeRadiosTable> {

    public ThemeRadioDbConverter(
            @NonNull ThemeRadiosTable dao) {
        super(ThemeRadio.class, dao);
    }

    /**
     * Wraps cursors of the radio table into radio cursors.
     */
    public static final class CursorFactory extends AbstractCursorAdapter
    {
        /**
         * The DAO passed here is the one the base adapter reads radio rows from.
         */
        public CursorFactory(ThemeRadioDbConverter dao)
        {
            super(dao);
        }

        @Override
        protected final EntityCursor wrapCursor(Cursor cursor)
        {
            // The reader wraps the same cursor it is paired with, so both always see the same
            // current row.
            return new ThemeRadioCursorWrapper<>(cursor, new ThemeRadioCursor<>(cursor));

        }
    }
}
