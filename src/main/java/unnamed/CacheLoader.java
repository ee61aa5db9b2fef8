package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Loads converted content from the cache.
 */
public final class CacheLoader implements ContentLoader {

  private Logger logger;
  private PositionHolder clock;

  public CacheLoader(@NonNull PositionHolder clock, @NonNull Logger logger) {
    this.logger = logger;
    this.clock = clock;
  }

  /**
   * Loads the content from the cache
   *
   * @param converter the converter
   * @param content the content to convert
   * @param forceCache when true, the content is loaded with an age of 0
   * @return the converted content
   */
  @NonNull
  @WorkerThread
  public final <T> T load(
          @NonNull Converter<ListParams, T> converter,
          @NonNull ParseContext content,
          boolean forceCache
  ) {
    // Without forceCache, the age is read from the clock on each call, so two loads can use
    // different ages.
    return converter.load(content, forceCache ? 0L : this.clock.getPosition());
  }

  /**
   * @param converter the converter
   * @param content the content to use to get the converter's key
   * @return the cache key
   */
  @WorkerThread
  @Override
  public final String cacheKey(
          @NonNull Converter converter, @NonNull ParseContext content) {
    // The key depends only on the context URL, so contexts with the same URL share a cache entry.
    return converter.cacheKey(content.key);
  }
}
