/*
 * Merges a fetched batch of tracks into the cast queue and then asks refreshQueue for whatever is
 * still missing. Each matched item gets the track attached and its encoded id added to uniqueIds,
 * the set refreshQueue filters on.
 */
package unnamed;

import java.util.List;

final class RefreshRunnable implements Runnable {

    final RefreshCallback callback;

    final List items;

    RefreshRunnable(RefreshCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        final PlaybackQueue queue = callback.player.queue;
        List<PlayableTrack> items = this.items;
        List<QueueItem> currentQueue = queue.getQueue();
        boolean shouldRefresh = false;
        for (final PlayableTrack track : items) {
            final QueueItem item = IdGenerator.generate(track, currentQueue, true);
            if (item != null) {
                item.setTrack(track);
                queue.uniqueIds.add(Encoder.encode(item.getId()));
                DebugLog.verbose();
                if (item.equals(queue.getCurrentItem())) {
                    shouldRefresh = true;
                }
            }
        }
        CastMusicPlayer player = callback.player;
        player.notifyQueueChanged();
        // Current-item listeners, track-change listeners and artwork are refreshed only when this
        // batch filled in the current item.
        if (shouldRefresh) {
            player.playerListener.onCurrentItemChanged(player.getCurrentItem());
            player.notifyTrackChanged();
            player.updateArtwork();
        }
        player.messageSender.onStateChanged(14);
        // refreshQueue returns early once every queue item's encoded id is in uniqueIds.
        player.refreshQueue();
    }
}
