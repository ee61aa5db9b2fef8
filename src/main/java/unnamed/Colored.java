package unnamed;

/**
 * An entity carrying the checksum of its own content, stored with its cache entry.
 */
public interface Colored {

    String getChecksum();
}
