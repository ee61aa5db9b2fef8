/*
 * Converts user JSON through the base DAO converter unchanged; its Factory wraps query cursors as
 * a UserCursor over a UserCursorMapper.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class UserConverter
      extends AbstractDaoConverter<User, DataStore> {
  public UserConverter(@NonNull final DataStore src) {
    super(User.class, src);
  }

  public static final class Factory extends AbstractDaoConverter.AbstractCursorAdapter {
    public Factory(@NonNull final UserConverter parser) {
      super(parser);
    }

    @Override
    protected final EntityCursor<User> wrapCursor(final Cursor cursor) {
      // The wrapper and its mapper read the same cursor.
      return new UserCursor(cursor, new UserCursorMapper(cursor));
    }
  }
}
