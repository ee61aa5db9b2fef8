package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Abstract converter that is used for one single entity type.
 */
public abstract class AbstractDaoConverter<Model extends Object, Dao extends AbstractCacheDao> extends
    ThreadedParser<Model> {

  private final Class<Model> entityClass;
  protected final Dao dao;
  /**
   * Mark parsed and retrieved entities as cached if the implementation supports it.
   */
  protected boolean markAsCached = false;

  public AbstractDaoConverter(@NonNull Class<Model> entityClass, @NonNull Dao dao) {
    // The database comes from the dao, so the dao must not be null.
    super(dao.databaseHelper);
    this.entityClass = entityClass;
    this.dao = dao;
  }


  /**
   * Direct access to the underlying query mechanism.
   *
   * @param key     Cache key
   * @param timeout cache timeout
   * @param params  optional parameters for the generated query
   * @return Cursor over the cached entries
   */
  @NonNull
  @WorkerThread
  public final android.database.Cursor query(Object key, long timeout, @Nullable QueryModifier... params) {
    // The key is turned into a String, so a null key throws.
    return dao.queryEntries(key.toString(), timeout, params);
  }

  /**
   * Mark parsed and retrieved entities as cached if the implementation supports it.
   */
  public final AbstractDaoConverter<Model, Dao> setMarkAsCached(boolean markAsCached) {
    this.markAsCached = markAsCached;
    return this;
  }

  //==========================================================================
  // Utilities
  //==========================================================================
  @WorkerThread
  private long parseArray(JsonParser parser, ParseContext ctx) throws IOException {
    // Expects the parser on START_ARRAY. Returns the number of elements visited, including any
    // whose parse gave null. An empty array returns 0.
    long idx = 0;
    while (parser.nextValue() != JsonToken.END_ARRAY) {
      parseAndCache(parser, ctx, false);
      idx++;
    }
    return idx;
  }

  /**
   * Parses a collection response and stores its elements.
   */
  @WorkerThread
  public final void parseCollection(JsonParser parser, ParseContext ctx) throws IOException {
    // Accepts a parser sitting on a field name by stepping onto its value.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.FIELD_NAME) {
      token = parser.nextToken();
    }
    // An array that is top-level or under any name other than "data" is saved as a plain list. A
    // "data" array falls to the else branch, so sibling checksum and total fields are still read.
    if ((token == JsonToken.START_ARRAY) && (!"data".equals(parser.getCurrentName()))) {
      /* key is at the beginning of an Array : save data as a list
      * "data" : [
      *     data0,
      *     ...,
      *     dataN
      * ]
      *
      * save data0..N, then update the cache entry from ctx
      */
      parseArray(parser, ctx);
      // A plain list is a full set, so rows beyond it are deleted before the entry is updated.
      dao.deleteExpired(ctx.key, ctx.index);
      dao.updateEntry(ctx);
    } else {
      // Otherwise, the data is in a object with fields such as
      /*  "data": [ ... ],
       *  "checksum": "ab5",
       *  "total": 4
       */
      String checkSum = null;
      if (token == JsonToken.START_OBJECT) {
        // nextValue skips the field name, so the current name is the first field's name.
        token = parser.nextValue();
      }
      boolean hasEntries = false;
      // -1 means no total field was present.
      long total = -1;
      // The stored checksum is read before any new entries are saved.
      String existingChecksum = dao.getStoredValue(ctx.key);
      // loop through fields, parse json field by json field
      long parsedCount = -1;
      while (!token.isStructEnd()) {
        hasEntries = true;
        String fieldName = parser.getCurrentName();
        if ("data".equalsIgnoreCase(fieldName)) {
          parsedCount = parseArray(parser, ctx);
        } else if ("checksum".equalsIgnoreCase(fieldName)) {
          checkSum = parser.getText();
          ctx.checksum = checkSum;
        } else if ("total".equalsIgnoreCase(fieldName)) {
          total = parser.getLongValue();
          ctx.total = total;
        } else {
          // skip fields that are not needed
          parser.skipChildren();
        }
        token = parser.nextValue();
      }
      if (hasEntries && parsedCount > -1) {
        // update entry with ctx timestamp
        boolean canReuseCache = ctx.upToDate
            ? true
            : !TextUtils.isEmpty(checkSum) && ObjectUtils.safeEquals(existingChecksum, checkSum, true);
        // With no total (-1), any parsed count counts as a full set. For example, 20 parsed with a
        // total of 50 is partial, and 20 with a total of 20 is full.
        boolean fullSetLoaded = parsedCount >= total;
        // Old rows survive only when the cache is reusable and the page is partial.
        if (!canReuseCache || fullSetLoaded) {
          dao.deleteExpired(ctx.key, ctx.index);
        }
        dao.updateEntry(ctx);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Model parse(JsonParser parser, ParseContext ctx) {
    try {
      Model entity = parser.readValueAs(entityClass);
      // Only entities that implement Switchable can be marked.
      if (markAsCached && entity instanceof Switchable) {
        ((Switchable) entity).setEnabled(true);
      }
      return entity;
    } catch (IOException e) {
      throw new ParseException(e);
    }
  }

  /**
   * Parses one entity, saves it and optionally returns the stored copy instead.
   */
  protected Model parseAndCache(JsonParser parser, ParseContext ctx, boolean retrieveCached) {
    // A null entity is neither saved nor added to ctx.index.
    Model object = parse(parser, ctx);
    if (object != null) {
      dao.saveEntity(object, ctx);
      ctx.index++;
      if (retrieveCached) {
        // When asked, returns the stored copy if one exists, otherwise the parsed object.
        Model cached = (Model) dao.findExisting(object);
        if (cached != null) {
          object = cached;
        }
      }
    }
    return object;
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public final Model loadFromCache(Object key, long timeOut) {
    // The key must be a String, or the cast throws.
    return (Model) dao.getCached((String) key, timeOut);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String cacheKey(String url) {
    // Uses the same dao lookup that parseCollection uses for the stored checksum.
    return dao.getStoredValue(url);
  }

  /**
   * Writes the context timestamp to the cache entry of the context key
   */
  @Override
  public final void finish(ParseContext context) {
    // Bulk update timestamp
    long timestamp = context.serverTimestamp;
    // Stored as text. If no cacheEntries row has this key, the update changes nothing and inserts
    // nothing.
    String key = context.key;
    ContentValues values = new ContentValues();
    values.put(CacheEntryDao.CacheEntryColumns.serverTimestamp.name, String.valueOf(timestamp));
    dao.databaseHelper.getWritableDatabase().update("cacheEntries", values,
        CacheEntryDao.CacheEntryColumns.cacheKey.name + "=?", new String[]{key});
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  public final Model parseBody(JsonParser parser, ParseContext ctx) {
    // A single-entity body returns the stored copy when one exists.
    return parseAndCache(parser, ctx, true);
  }

  /**
   * Get the {@link AbstractCacheDao} that persists {@link Model}s
   *
   * @return {@link AbstractCacheDao} instance
   */
  public final Dao getDao() {
    return dao;
  }

  /**
   * Generate a converter that emits the converted entity from the cache
   *
   * @return converter that will load converted {@link Model} from the cache only
   */
  public final TimedRetryConverter<JsonParser, Model> asCacheSource() {
    return TimedRetryConverter.of(this, dao.databaseHelper, dao.getTableName());
  }

  /**
   * Maps cursors to Models
   */
  public static abstract class AbstractCursorAdapter<Model extends Object, Cursor extends EntityCursor<? extends
      Model>, EntityConverter extends AbstractDaoConverter<Model, ? extends AbstractCacheDao<Model, ?>>> extends
      ThreadedParser {

    private boolean markCached = false;

    @NonNull
    protected final EntityConverter entityConverter;

    /**
     * Built based on an {@link AbstractDaoConverter} for {@link Model}
     *
     * @param entityConverter {@link AbstractDaoConverter} for persisting and querying entities used to generate this
     *                        adapter
     */
    public AbstractCursorAdapter(@NonNull EntityConverter entityConverter) {
      super(entityConverter.getDao().databaseHelper);
      this.entityConverter = entityConverter;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final Object loadFromCache(Object key, long timeOut) {
      // Returns a wrapped cursor, not a single entity.
      return queryCursor(key, timeOut);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String cacheKey(String url) {
      return entityConverter.cacheKey(url);
    }

    @Override
    protected final void finish(ParseContext parseContext) {
      entityConverter.finish(parseContext);
    }

    /**
     * Wrap generic {@link android.database.Cursor} with an appropriate cursor entity
     *
     * @param cursor Generic cursor returned from a query
     * @return Cursor entity wrapping the queried rows
     */
    @WorkerThread
    protected abstract Cursor wrapCursor(android.database.Cursor cursor);

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    protected Object parseBody(JsonParser parser, ParseContext ctx) {
      return parseCursor(parser, ctx);
    }

    /**
     * Mark parsed entities as cached, also on the wrapped converter
     *
     * @param markCached
     */
    public AbstractCursorAdapter<Model, Cursor, EntityConverter> setMarkCached(boolean markCached) {
      // Also sets the flag on the wrapped converter, so its parse marks Switchable entities as
      // enabled.
      this.markCached = markCached;
      if (this.entityConverter != null) {
        entityConverter.setMarkAsCached(markCached);
      }
      return this;
    }

    /**
     * Generate a converter that emits the converted entity list from the cache
     *
     * @return converter that will load converted {@link Model} {@link Cursor} from the cache only
     */
    public final TimedRetryConverter<JsonParser, Cursor> getCacheSource() {
      return TimedRetryConverter.of(this, entityConverter.getDao().databaseHelper,
          entityConverter.getDao().getTableName());
    }

    @NonNull
    @WorkerThread
    public final Cursor queryCursor(Object key, long timeout) {
      return wrapCursor(entityConverter.query(key, timeout));
    }

    @Nullable
    @WorkerThread
    protected Cursor parseCursor(JsonParser parser, ParseContext context) {
      try {
        entityConverter.parseCollection(parser, context);

        // Runs only after the whole collection has been stored.
        if (markCached) {
          entityConverter.getDao().refreshUnfavourites();
        }
      } catch (IOException e) {
        throw new ParseException(e);
      }
      // Always returns null. Parsed rows are read back through queryCursor.
      return null;
    }
  }

}
