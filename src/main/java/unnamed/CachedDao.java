package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A {@link AbstractCacheDao} that maps
 * an entity using a {@link CachedDao.Mapper}.
 */
public abstract class CachedDao<T, ID>
        extends AbstractCacheDao<T, ID> {

  /** The mapper to use. */
  @NonNull
  private final Mapper<T, ID> mapper;

  public CachedDao(@NonNull final CacheDatabase cacheDatabase,
          @NonNull final CacheEntryDao cacheEntryDao,
          @NonNull final Mapper<T, ID> mapper) {
    super(cacheDatabase, cacheEntryDao);

    this.mapper = mapper;
  }

  /**
   * Every table-specific step is delegated to the mapper, and this class holds no other state of
   * its own.
   */
  @Override
  public final ObjectCreator<T> wrapCursor(@NonNull final Cursor cursor) {
    return mapper.readAll(cursor);
  }

  @Override
  protected final ID getId(T objectToInsert) {
    return mapper.getId(objectToInsert);
  }

  @Override
  public final String getTableName() {
    return mapper.getTableName();
  }

  @Override
  final void fillValues(final ContentValues values, final T objectToInsert,
                        final boolean isLinkedResource) {
    mapper.fillValues(values, objectToInsert, isLinkedResource);
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int from) {
    // The base upgrade runs first, then the mapper's, which is handed this DAO.
    super.onUpgrade(db, from);
    this.mapper.upgrade(db, from, this);
  }

  @Override
  public final List<Column> getExtraColumns() {
    // Extra columns come from the mapper's getIndexes, and the id column comes from its
    // getTableInfo.
    return mapper.getIndexes();
  }

  @Override
  public final Column getIdColumn() {
    return mapper.getTableInfo();
  }

  /**
   * A mapper of entity to database shape.
   */
  public interface Mapper<T, ID> {
    /** Return the table name. */
    String getTableName();

    /** Fill values. */
    void fillValues(final ContentValues values, final T objectToInsert,
                    final boolean isLinkedResource);

    /** Return the ID column. */
    Column getTableInfo();

    /** Return some extra columns. */
    List<Column> getIndexes();

    /** Upgrade. */
    void upgrade(final SQLiteDatabase db, final int from, final AbstractEntityDao dao);

    /** Build a cursor wrapper. */
    ObjectCreator<T> readAll(@NonNull Cursor cursor);

    /** Return the ID of the object. */
    ID getId(T item);
  }
}
