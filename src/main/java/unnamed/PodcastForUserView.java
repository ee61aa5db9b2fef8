/*
 * Podcast entity cursor view that also exposes each row's added time.
 */
package unnamed;

public interface PodcastForUserView<T extends Podcast> extends PodcastView<T>, PodcastAddedTime {

}
