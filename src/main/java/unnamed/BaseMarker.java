package unnamed;

/**
 * Something that takes timestamped marks, each named by a tag.
 */
public interface BaseMarker {
    void mark(String tag);
}
