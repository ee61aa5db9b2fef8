package unnamed;

public interface AlbumTracksList<T extends PlayableTrack> extends TracksList<T> {

	/**
	 * @return the id
	 */
	String getId();

	/**
	 * @return the title
	 */
	String getTitle();

	/**
	 * @return the position
	 */
	int getPosition();

	/**
	 * @return whether it is available
	 */
	boolean isAvailable();


	void refresh();

	/**
	 * Returns a boxed Long, so the duration can be null.
	 */
	Long getDuration();
}
