/*
 * Reports playback position to a listener at 0 and then at each multiple of 15 seconds, for items
 * that are not live. An instance registers on the default EventBus when constructed and receives
 * progress and track events on the main thread. Track events either set the current item or reset
 * the set of seconds already reported, and that set keeps any second from being reported twice.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Track playback position.
 */
public final class PlaybackPositionTracker
{
    private final static int FREQUENCY = 15; // position call frequency, in seconds

    /**
     * Seconds already reported for the current track; cleared by track event type 1.
     */
    private final Set<Long> handledSeconds = new HashSet<>();

    @NonNull private final PositionListener listener;
    @Nullable private QueueItem currentItem;


    public PlaybackPositionTracker(@NonNull PositionListener listener)
    {
        this.listener = listener;
        EventBus.getDefault().register(this);
    }

    private void notifyPosition(long position) {
        DebugLog.logVerbose();
        if (currentItem != null) {
            listener.onPosition(currentItem, position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlaybackProgressEvent playbackProgressEvent)
    {
        // Milliseconds are truncated, so 29,999 ms gives 29 and 30,000 ms gives 30; since 30 % 15
        // == 0 it is reported once, even when several events fall in that second.
        long progress = TimeUnit.MILLISECONDS.toSeconds(playbackProgressEvent.position);
        // A live stream has no track position to report.
        boolean trackingEnabled = currentItem != null && !currentItem.isSourceLive();

        if (trackingEnabled) {
            // The first notification is always for position 0.
            if (handledSeconds.isEmpty() && !handledSeconds.contains(0L)) {
                // Position 0 is reported on the first tracked event after a reset, whatever the
                // actual progress; e.g. resuming at 45 s reports 0 first, then 45 on the next
                // event still in that second.
                notifyPosition(0L);
                handledSeconds.add(0L);
            } else if (progress % FREQUENCY == 0 && !handledSeconds.contains(progress)) {
                notifyPosition(progress);
                handledSeconds.add(progress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(PlayerTrackEvent playbackEvent)
    {
        switch (playbackEvent.type) {
            case 1:
                handledSeconds.clear();
                break;
            case 4:
                currentItem = playbackEvent.item;
                break;
        }
    }

    public interface PositionListener
    {
        void onPosition(@NonNull QueueItem item, long progression);
    }
}
