package unnamed;

/**
 * NamedRecord plus PodcastAddedTime in one type; declares no members itself.
 */
public interface NamedRecordExtended extends NamedRecord, PodcastAddedTime {
}
