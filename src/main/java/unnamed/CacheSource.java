package unnamed;

/**
 * The process-wide in-memory caches (CacheRegistry), as the app module provides them.
 */
public interface CacheSource {
}
