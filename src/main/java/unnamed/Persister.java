/*
 * Runs a repository's converter over a request stream and returns the result, logging start and
 * success under the context key. The ListParams is closed in finally, so it is released whether
 * conversion succeeds or throws; a failure skips the success log.
 */
package unnamed;

import android.support.annotation.NonNull;

public class Persister implements Persistable {

  private static final String TAG = Persister.class.getSimpleName();
  private CacheDatabase dependencies;
  private Logger logger;

  public Persister(@NonNull CacheDatabase dependencies, @NonNull Logger logger) {
    this.dependencies = dependencies;
    this.logger = logger;
  }

  public final <T> T persist(@NonNull Repository<T> repository, @NonNull ListParams param, @NonNull ParseContext context) {
    try {
      logger.logDebug("Starting persisting %s...", context.key);
      T value = repository.getConverter().convert(param, context);
      logger.logDebug("Persisting succeeded for %s", context.key);
      return value;
    } finally {
      IoUtils.closeQuietly(param);
    }
  }
}
