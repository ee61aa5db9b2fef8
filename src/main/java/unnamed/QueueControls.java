/*
 * Declares the queue operations that MusicPlayer inherits: reading, reordering, adding and
 * removing queue entries, and starting playback from a list. Its playList overloads differ by
 * start index, shuffle flag or display options.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface QueueControls {

    void refreshQueue();

    /**
     * The wildcard element type lets implementations return a list of any QueueItem subtype.
     * Callers can read items but cannot add non-null items through this type.
     */
    List<? extends QueueItem> getQueue();

    void moveTrack(int current, int target);

    void playTrack(PlayableTrack track, AnalyticsConstants analytics);

    void playItem(QueueItem item, int index);

    void trackEvent(@NonNull String name, @NonNull AnalyticsEvent event, @NonNull DisplayOptions options);

    void enqueueIds(List<String> ids);

    /**
     * Deprecated overload that takes the start index before the source. The startPosition overload
     * below takes it after.
     */
    @Deprecated
    void playList(List<? extends PlayableTrack> queueTracks, int index, AnalyticsConstants source);

    void playList(List<? extends PlayableTrack> queueTracks, AnalyticsConstants source);

    void playList(@NonNull List<? extends PlayableTrack> tracks, @NonNull AnalyticsConstants source,
                  int startPosition);

    void playListAt(List<? extends PlayableTrack> tracks, AnalyticsConstants source,
                    int index, boolean shuffle);

    void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source, DisplayOptions options);

    void playList(List<? extends PlayableTrack> tracks, AnalyticsConstants source,
                  boolean shuffle);

    void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track,
                         int index, AnalyticsConstants source);

    void playTrackInList(List<? extends PlayableTrack> tracks, PlayableTrack track,
                         AnalyticsConstants source, boolean shuffle);

    void skipTo(int targetIndex);

    void addTrack(PlayableTrack track, AnalyticsConstants source);

    void removeTrackId(@NonNull String trackId);

    void addTracks(List<? extends PlayableTrack> list, AnalyticsConstants source);

    void queueTrack(PlayableTrack track, AnalyticsConstants source);

    void removeTrackId2(@NonNull String trackId);

    void queueTracks(@NonNull List<? extends PlayableTrack> list,
                     @NonNull AnalyticsConstants source);

    void queueNext(PlayableTrack track, AnalyticsConstants source);

    void queueNextAll(List<? extends PlayableTrack> list, AnalyticsConstants source);

    void setIndex(int position);

    @NonNull
    PlayHistory getHistory();

    int getCurrentIndex();

    void reloadQueue();

    boolean isQueueEmpty();
}
