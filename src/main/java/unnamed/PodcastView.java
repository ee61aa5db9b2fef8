/*
 * Entity cursor over podcasts that also exposes the podcast data getters.
 */
package unnamed;

public interface PodcastView<T extends Podcast> extends EntityCursor<T>, PodcastData {

}
