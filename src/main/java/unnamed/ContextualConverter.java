package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * A {@link AbstractDaoConverter} that sets the same user id on each parsed object.
 */
public class ContextualConverter extends AbstractDaoConverter<ThemeRadioForUser, ThemeRadiosQueryTable> {
  /** Id to use to set to each parsed object. */
  @NonNull
  private final String sourceId;

  public ContextualConverter(@NonNull final ThemeRadiosQueryTable table, @NonNull final String sourceId) {
    super(ThemeRadioForUser.class, table);
    this.sourceId = sourceId;
  }

  @Override
  protected ThemeRadioForUser parse(final JsonParser parser, final ParseContext context) {
    // The base parse builds the object, then userId is set to sourceId, so any user id the parse
    // left there is replaced.
    final ThemeRadioForUser obj = super.parse(parser, context);
    obj.mUserId = sourceId;
    return obj;
  }

  public static final class Factory extends AbstractDaoConverter.AbstractCursorAdapter {
    public Factory(final ContextualConverter converter) {
      super(converter);
    }

    @Override
    protected final EntityCursor<ThemeRadioForUser> wrapCursor(final Cursor cursor) {
      // Rows read back through this factory are wrapped as ThemeRadioForUser.
      return new ThemeRadioForUserCursorWrapper(cursor);
    }
  }
}
