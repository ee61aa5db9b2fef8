/*
 * Pairs a sectioned list of tracks with a Boolean flag; both are fixed at construction.
 */
package unnamed;

public final class LoadResult {
    public final SectionedList<PlayableTrack> payload;
    public final Boolean enabled;

    public LoadResult(SectionedList<PlayableTrack> payload, Boolean enabled) {
        this.enabled = enabled;
        this.payload = payload;
    }
}
