package unnamed;

/**
 * Episode fields with a String id, and the episode picture.
 */
public interface StringIdentifiable extends EpisodeFields, Identifiable<String> {

    /** The episode picture (an image server url or md5), or null. */
    @android.support.annotation.Nullable
    String getPicture();
}
