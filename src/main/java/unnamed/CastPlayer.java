/*
 * Wraps a RemoteMediaPlayer and GoogleApiClient as a Cast playback controller. It sends transport
 * and queue requests, mirrors the receiver's queue and current item in a local SingleSelection,
 * and reports changes to one PlaybackListener as integer event codes. The inner listener classes
 * feed onStatusChanged and syncQueue, which update that mirror, fire events, and start or stop a
 * 300 ms position poll on the main-thread handler. Seeks made while requestPending or queueLoading
 * is set, and jumps made while requestPending is set, wait in pendingActions until
 * flushPendingActions replays them after a status or queue-load answer. LOCK is held where those
 * flags and the deferred list are written; the object's own monitor covers the listener and
 * release.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.cast.CastMediaReceiver;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.RemoteMediaPlayer$10;
import com.google.android.gms.cast.RemoteMediaPlayer$11;
import com.google.android.gms.cast.RemoteMediaPlayer$13;
import com.google.android.gms.cast.RemoteMediaPlayer$17;
import com.google.android.gms.cast.RemoteMediaPlayer$19;
import com.google.android.gms.cast.RemoteMediaPlayer$20;
import com.google.android.gms.cast.RemoteMediaPlayer$23;
import com.google.android.gms.cast.RemoteMediaPlayer$4;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementation of a Cast player.
 */
public class CastPlayer {

    public static final String TAG = CastPlayer.class.getSimpleName();

    public static boolean isEnabled() {
        return false;
    }

    public static void initialize() {

    }

    /**
     * Lock used to prevent race conditions.
     */
    public static final Object LOCK = new Object();

    /**
     * Deferred seekTo and jumpToItem calls, added and emptied only while holding LOCK;
     * flushPendingActions replays them and a failed queue load discards them.
     */
    final List<TaskSource> pendingActions;
    /**
     * Every transport and queue request is built on this player and sent through apiClient.
     */
    @NonNull
    public final RemoteMediaPlayer player;
    /**
     * Sends each request and supplies the Context that release unregisters the receiver from.
     */
    @NonNull
    public final GoogleApiClient apiClient;
    /**
     * Local mirror of the receiver's queue; syncQueue replaces its items and selection, and
     * getCurrentItem reads the selection.
     */
    @NonNull
    public final SingleSelection<MediaQueueItem> queue = new SingleSelection<>();

    /**
     * The one recipient of event codes; release sets it to null, after which notifyListener does
     * nothing.
     */
    @Nullable
    private PlaybackListener listener;
    /**
     * Last item index reported in a status update. A change fires NEW_ITEM.
     */
    public int currentItemIndex = 0;
    /**
     * Set by seekTo and updatePosition, and reset to 0 by a forcing stopPositionUpdates; only
     * updatePosition tells the listener.
     */
    public long position;
    /**
     * release unregisters it from apiClient's Context and then clears the field.
     */
    public CastMediaReceiver receiver;
    /**
     * Set during a queue load or through setLoading; seekTo defers while it is set, jumpToItem
     * does not.
     */
    boolean queueLoading;

    /**
     * The position poll is posted here, and stopPositionUpdates removes everything posted to it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed with queue loads, jumps and skips; syncQueue replaces it with the status's data when
     * the queue list differs.
     */
    public JSONObject customData;
    /**
     * While set, getMediaStatus returns null, seekTo and jumpToItem defer, and syncOrLoadQueue
     * acts; the syncOrLoadQueue callback clears it under LOCK.
     */
    public boolean requestPending;
    /**
     * Set under LOCK once the listeners and the media button receiver are installed. Until then a
     * queue to play is kept by setPendingQueue.
     */
    public boolean connected;
    /**
     * The receiver's repeat mode: 0 none, 1 the whole queue, 2 the current item.
     */
    public int playerState;
    /** The queue to load once connected (set by setPendingQueue), or null. */
    @Nullable
    private MediaQueueItem[] pendingQueue;
    /**
     * Start index for the kept queue; loadPendingQueue leaves it in place and the next
     * setPendingQueue overwrites it.
     */
    private int pendingQueueIndex;


    public CastPlayer(@NonNull GoogleApiClient googleApiClient) {
        pendingActions = new LinkedList<>();
        apiClient = googleApiClient;
        // Only builds state; no request is sent and no listener is attached here.
        player = new RemoteMediaPlayer();
    }

    /**
     * Stores the value and fires POSITION; the 300 ms poll and loadQueue both go through here.
     */
    private void updatePosition(long newPosition) {
        position = newPosition;
        notifyListener(PlaybackListener.POSITION);
    }

    /**
     * Release the player.
     * It is no longer usable after that call.
     */
    public final void release() {
        // Holds the same monitor as notifyListener, so no event reaches the listener once it is
        // cleared below; position is reset to 0 and polling stopped first.
        synchronized (this) {
            stopPositionUpdates(true);

            // A failure here is logged, and the player fields, listener and receiver below are
            // still cleared.
            try {
                Cast.c.b(apiClient, player.a.h);
            } catch (Exception e) {
                DebugLog.logException(e);
            }

            player.c = null;
            player.b = null;
            listener = null;

            apiClient.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // --- Listener --- //

    public final void setListener(@Nullable PlaybackListener newListener) {
        // Uses the same monitor as notifyListener, so the listener is never swapped in the middle
        // of a delivery.
        synchronized (this) {
            listener = newListener;
        }
    }

    final void notifyListener(int event) {
        // Delivers on the calling thread while holding the object's monitor; with a null listener
        // every event is a no-op.
        synchronized (this) {
            if (listener != null) {
                listener.onStateChanged(event);
            }
        }
    }

    /**
     * Requests the player to pause.
     */
    public final void pause() {
        // Failures are only logged and no event fires here; state events come from
        // onStatusChanged.
        try {
            apiClient.zzb(new RemoteMediaPlayer$19(player, apiClient, apiClient));
        } catch (Exception e) {
            DebugLog.logError();
        }
    }

    private void stopAndNotify() {
        // Stops the poll without resetting position, then fires STOP; used when a queue load
        // starts and when buffering is reported.
        stopPositionUpdates(false);
        notifyListener(PlaybackListener.STOP);
    }

    /**
     * Requests the player to start the playback.
     */
    public final void play() {
        // As with pause, a failure is only logged.
        try {
            apiClient.zzb(new RemoteMediaPlayer$17(player, apiClient, apiClient));
        } catch (Exception e) {
            DebugLog.logError();
        }
    }

    /**
     * Requests the player to go to a specific position.
     */
    public final void seekTo(final int position) {
        synchronized (LOCK) {
            // The position is stored at once, even when the request itself is deferred.
            this.position = position;

            // Sent only when no status request or queue load is outstanding; otherwise the call is
            // wrapped and replayed later, and the replay runs these same checks, so a seek can be
            // deferred more than once.
            if (!requestPending && !queueLoading) {
                DebugLog.logInfo();

                try {
                    // The poll is stopped without a reset, so it cannot overwrite the stored
                    // position with player.a() while the seek is in flight.
                    stopPositionUpdates(false);
                    apiClient.zzb(new RemoteMediaPlayer$20(player, apiClient, apiClient, position));
                } catch (Exception e) {
                    DebugLog.logError();
                }
            } else {
                final TaskSource action = new TaskSource() {
                    @Override
                    public final void execute() {
                        seekTo(position);
                    }
                };
                pendingActions.add(action);
            }
        }
    }

    /**
     * Requests the player to go to a specific item in the queue.
     */
    public final void jumpToItem(final int index) {
        synchronized (LOCK) {
            // Unlike seekTo, this waits only for requestPending and not for a queue load; a
            // deferred call reads customData when it is replayed, not when it was deferred.
            if (this.requestPending) {
                final TaskSource action = new TaskSource() {
                    @Override
                    public final void execute() {
                        jumpToItem(index);
                    }
                };
                pendingActions.add(action);
            } else {
                try {
                    apiClient.zzb(new RemoteMediaPlayer$13(player, apiClient, apiClient, index, customData));
                } catch (Exception e) {
                    DebugLog.logError();
                }
            }
        }
    }

    /**
     * While a request is pending, requests the receiver status and loads the given queue
     * if the receiver has none.
     */
    public final void syncOrLoadQueue(final int index, final MediaQueueItem[] items) {
        try {
            // Does nothing unless requestPending is set; the callback checks again and ignores an
            // answer that arrives after the flag was cleared.
            if (requestPending) {
                apiClient.zzb(new RemoteMediaPlayer$23(player, apiClient, apiClient))
                        .setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                    @Override
                    public final void onResult(@NonNull RemoteMediaPlayer.MediaChannelResult mediaResult) {
                        Status status;
                        boolean success;
                        try {
                            status = mediaResult.getStatus();
                            success = status.isSuccess();
                            if (!requestPending) {
                                return;
                            }
                            // A result with status code 2103 is ignored and requestPending stays
                            // set, so deferred actions keep waiting.
                            if (status.getStatusCode() == 2103) {
                                return;
                            }
                            // Cleared before the getMediaStatus call below, which returns null
                            // while the flag is set.
                            synchronized (LOCK) {
                                requestPending = false;
                            }
                        } catch (Exception e) {
                            DebugLog.logException(e);
                            return;
                        }

                        try {
                            if (success) {
                                final MediaStatus mediaStatus = getMediaStatus();
                                // With no status, or an empty queue list in the status, the given
                                // queue is loaded instead; loadQueue's callback then flushes the
                                // deferred actions, not this path.
                                if (mediaStatus == null || mediaStatus.q.size() <= 0) {
                                    loadQueue(index, items);
                                    return;
                                }
                                onStatusChanged(mediaStatus);
                                flushPendingActions();
                            } else {
                                new StringBuilder("mRemoteMediaClient.requestStatus().onResult(): statusCode = ")
                                        .append(status.getStatusCode());
                                DebugLog.logInfo();
                                // requestPending is already cleared here, but the deferred actions
                                // stay in the list.
                                notifyListener(PlaybackListener.ERROR);
                            }
                        } catch (Exception e) {
                            DebugLog.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Request the player to load a new queue.
     */
    public final void loadQueue(final int index, @NonNull final MediaQueueItem[] items) {
        // A negative index returns with no change. An index at or past items.length throws at the
        // item lookup, and queueLoading is cleared again.
        if (index < 0) {
            return;
        }

        synchronized (LOCK) {
            // Raised before anything is sent, so seeks from here on wait until the load answers.
            queueLoading = true;
        }

        // Stops the poll and fires STOP before the new queue goes out.
        stopAndNotify();

        final PendingResult<RemoteMediaPlayer.MediaChannelResult> request;
        try {
            // The value read from the start item is multiplied by 1000 and stored as the position,
            // which also fires POSITION.
            final long playerPosition = (long) items[index].d;
            updatePosition(playerPosition * 1000L);

            // playerState and customData are passed with the queue into the request.
            request = apiClient.zzb(
                    new RemoteMediaPlayer$4(player, apiClient, apiClient, items, index, playerState, customData));
        } catch (RuntimeException e) {
            // A throw from the lookup or the send clears the flag, so later seeks are not held
            // back, and then reaches the caller.
            synchronized (LOCK) {
                queueLoading = false;
            }
            throw e;
        }

        request.setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
            @Override
            public final void onResult(@NonNull RemoteMediaPlayer.MediaChannelResult mediaResult) {
                // The queue is no longer loading.
                synchronized (LOCK) {
                    queueLoading = false;
                }

                final Status status = mediaResult.getStatus();
                // Read after queueLoading is cleared; it is null if requestPending is set, which
                // sends this answer down the failure branch.
                final MediaStatus mediaStatus = getMediaStatus();

                if (status.isSuccess() && mediaStatus != null) {
                    // The mirror is synced without firing QUEUE, SELECT or POSITION, and then the
                    // deferred actions are replayed.
                    syncQueue(mediaStatus, false);
                    flushPendingActions();
                    new StringBuilder("mRemoteMediaPlayer.queueLoad(): ").append(mediaResult.getStatus().isSuccess() ? "SUCCESS" : "FAILURE = " + mediaResult.getStatus().getStatusCode());
                    DebugLog.logDebug();
                } else {
                    // On failure, or when no status can be read, every deferred action is
                    // discarded rather than replayed.
                    synchronized (LOCK) {
                        pendingActions.clear();
                    }
                }
            }
        });
    }

    /**
     * Keeps a queue to load once the player is connected; a later call replaces it.
     */
    public final void setPendingQueue(int index, @NonNull MediaQueueItem[] items) {
        // Both values are written under LOCK, so loadPendingQueue reads them as a pair.
        synchronized (LOCK) {
            pendingQueueIndex = index;
            pendingQueue = items;
        }
    }

    /**
     * Loads the queue kept by setPendingQueue, if any, and forgets it.
     */
    public final void loadPendingQueue() {
        final MediaQueueItem[] items;
        final int index;
        // Read and cleared together under LOCK, so a kept queue is loaded at most once; the load
        // itself runs outside the lock.
        synchronized (LOCK) {
            items = pendingQueue;
            index = pendingQueueIndex;
            pendingQueue = null;
        }
        if (items != null) {
            loadQueue(index, items);
        }
    }

    /**
     * Flags an item load in flight: like a queue load, it defers seeks until the receiver's
     * answer.
     */
    public final void setLoading(boolean loading) {
        synchronized (LOCK) {
            queueLoading = loading;
        }
    }

    /**
     * Sets the repeat mode (0 none, 1 queue, 2 current item) and tells the listener.
     */
    public final void setRepeatMode(int mode) {
        // The mode is sent only with the next loadQueue request, which passes playerState;
        // NEW_ITEM is the event fired for the change.
        playerState = mode;
        notifyListener(PlaybackListener.NEW_ITEM);
    }

    public final boolean isPlaying() {
        // False while requestPending is set, because getMediaStatus then returns null, and false
        // with no status; otherwise compares the field that onStatusChanged switches on with
        // PLAYER_STATE_PLAYING.
        final MediaStatus mediaStatus = this.getMediaStatus();
        return (mediaStatus != null) && (MediaStatus.PLAYER_STATE_PLAYING == mediaStatus.e);
    }

    /**
     * Request the player to load the previous item.
     */
    public final void skipPrevious() {
        try {
            // Position is reset to 0 and polling stopped before the request; failures are logged
            // at info level and fire no event.
            stopPositionUpdates(true);
            apiClient.zzb(new RemoteMediaPlayer$11(player, apiClient, apiClient, customData));
        } catch (Exception e) {
            DebugLog.logInfo();
        }
    }

    /**
     * Request the player to load the next item.
     */
    public final void skipNext() {
        try {
            // Same reset and error handling as skipPrevious.
            stopPositionUpdates(true);
            apiClient.zzb(new RemoteMediaPlayer$10(player, apiClient, apiClient, customData));
        } catch (Exception e) {
            DebugLog.logInfo();
        }
    }

    public final void clearPosition() {
        synchronized (this) {
            // Stops the poll but keeps the last position, under the same monitor as release.
            stopPositionUpdates(false);
        }
    }

    @Nullable
    public final MediaQueueItem getCurrentItem() {
        // Returns the local selection, which syncQueue updates from status.
        return queue.selected;
    }

    @Nullable
    public final JSONObject getCurrentItemData() {
        try {
            // Null when there is no current item or when reading its data throws.
            final MediaQueueItem queueItem = getCurrentItem();
            return queueItem != null ? queueItem.a.k : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    final MediaStatus getMediaStatus() {
        // A pending request hides the player's status: callers get null and treat it as no status.
        return requestPending ? null : player.c();
    }

    /**
     * Performs all actions that cannot be performed immediately.
     */
    final void flushPendingActions() {
        // Execute awaiting operations.
        synchronized (LOCK) {
            // Each action is started on the main scheduler rather than run inline, and the list is
            // emptied after all have been started; a replayed seekTo or jumpToItem checks the
            // flags again and can defer itself again.
            for (final TaskSource action : pendingActions) {
                TaskFactory.createBuilder(action)
                        .start(SchedulerRegistry.getMainScheduler());
            }

            pendingActions.clear();
        }
    }

    final void onStatusChanged(@Nullable MediaStatus mediaStatus) {
        // Works in order: empty queue, queue sync with events, play state, then a change of item
        // index.
        if (mediaStatus == null) {
            return;
        }

        // An empty queue list fires LAST and returns before the play state and item index are
        // checked.
        if (mediaStatus.q.size() == 0) {
            notifyListener(PlaybackListener.LAST);
            return;
        }

        syncQueue(mediaStatus, true);

        final int playState = mediaStatus.e;
        boolean isPlayStateValid = false;

        // Any state other than these four returns below, which also skips the item-index check.
        switch (playState) {
            case MediaStatus.PLAYER_STATE_IDLE:
            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_PLAYING:
            case MediaStatus.PLAYER_STATE_PAUSED:
                DebugLog.logDebug();
                isPlayStateValid = true;
        }

        if (!isPlayStateValid) {
            return;
        }

        DebugLog.logDebug();

        switch (playState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                int idleReason = mediaStatus.f;
                DebugLog.logInfo();
                // Canceled and finished stop the poll but keep the position; error resets it to 0
                // and fires ERROR. Other idle reasons change nothing.
                switch (idleReason) {
                    case MediaStatus.IDLE_REASON_CANCELED:
                    case MediaStatus.IDLE_REASON_FINISHED:
                        stopPositionUpdates(false);

                        if (getCurrentItem() == null) {
                            // A null current item means that we have reached the last item.
                            notifyListener(PlaybackListener.LAST);
                        }

                        break;
                    case MediaStatus.IDLE_REASON_ERROR:
                        stopPositionUpdates(true);
                        notifyListener(PlaybackListener.ERROR);
                        break;
                }
                break;

            case MediaStatus.PLAYER_STATE_PLAYING:
                notifyListener(PlaybackListener.PLAYING);
                // Starts a 300 ms poll that passes player.a() to updatePosition, firing POSITION
                // on each tick, and reposts itself until stopPositionUpdates removes it.
                handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        updatePosition(player.a());
                        handler.postDelayed(this, 300);
                    }

                }, 300);
                break;

            case MediaStatus.PLAYER_STATE_PAUSED:
                stopPositionUpdates(false);
                notifyListener(PlaybackListener.PAUSED);
                break;

            case MediaStatus.PLAYER_STATE_BUFFERING:
                stopAndNotify();
                break;

        }

        // Check the occurrence of a new item.
        final int newItemIndex = mediaStatus.p;

        // Example: with currentItemIndex 0, a status reporting 2 stores 2 and fires NEW_ITEM once;
        // a later status still reporting 2 fires nothing.
        if (newItemIndex != currentItemIndex) {
            currentItemIndex = newItemIndex;
            notifyListener(PlaybackListener.NEW_ITEM);
        }
    }

    /**
     * Updates the mirror from the status and collects events in the order QUEUE, SELECT, POSITION;
     * they fire only when shouldNotifyListener is true, but the mirror is updated either way.
     */
    final void syncQueue(@Nullable MediaStatus mediaStatus, boolean shouldNotifyListener) {
        if (mediaStatus == null) {
            return;
        }

        final List<Integer> changes = new ArrayList<>();
        final List<MediaQueueItem> mediaQueue = mediaStatus.q;

        // Uses List.equals, so the same items in the same order count as unchanged.
        final boolean areDifferent = !mediaQueue.equals(queue.items);
        if (areDifferent) {
            new StringBuilder("syncLocalQueue(): DIFFERENT remote queue (new size = ").append(mediaQueue.size()).append(")");
            DebugLog.logDebug();
            queue.setItems(mediaQueue);
            changes.add(PlaybackListener.QUEUE);

            // Grab the custom data as well.
            final JSONObject remoteCustomData = mediaStatus.o;
            new StringBuilder("syncLocalQueueInfo(): remote queue custom data = ").append(remoteCustomData);
            DebugLog.logDebug();
            // customData follows the status only when the queue list itself differs.
            customData = remoteCustomData;
        } else {
            DebugLog.logDebug();
        }

        // Get the current item from the media status.
        final MediaQueueItem remoteCurrentItem = mediaStatus.a(mediaStatus.c);
        final MediaQueueItem localCurrentItem = getCurrentItem();

        if (localCurrentItem != null) {
            new StringBuilder("syncCurrentQueueItem(): current item id = ").append(localCurrentItem.b);
            DebugLog.logDebug();
        }

        // Any change of current item, including to or from null, selects the status's item and
        // records SELECT and POSITION.
        final boolean hasChanged = !ObjectUtils.safeEquals(localCurrentItem, remoteCurrentItem, true);
        if (hasChanged) {
            final Integer itemId = (remoteCurrentItem != null) ? remoteCurrentItem.b : null;
            new StringBuilder("syncCurrentQueueItem(): DIFFERENT remote current item (remote ID = ").append(itemId).append(")");
            DebugLog.logDebug();

            queue.select(remoteCurrentItem);
            changes.add(PlaybackListener.SELECT);
            changes.add(PlaybackListener.POSITION);
        } else {
            DebugLog.logDebug();
        }

        if (shouldNotifyListener && !changes.isEmpty()) {
            for (final int change : changes) {
                notifyListener(change);
            }
        }
    }

    public final void stopPositionUpdates(boolean isForcing) {
        // Removes every callback and message on the main handler, not just the poll; isForcing
        // also sets position to 0 without firing POSITION.
        handler.removeCallbacksAndMessages(null);

        if (isForcing) {
            position = 0L;
        }
    }

    /**
     * Reads status through getMediaStatus, so an update that arrives while requestPending is set
     * reaches onStatusChanged as null and is dropped.
     */
    public final class MediaStatusListener implements RemoteMediaPlayer.OnStatusUpdatedListener {

        @Override
        public final void a() {
            final MediaStatus mediaStatus = getMediaStatus();
            CastPlayer.this.onStatusChanged(mediaStatus);
        }

    }


    /**
     * Calls the player directly instead of getMediaStatus, so queue changes are mirrored and
     * reported even while requestPending is set.
     */
    public final class QueueStatusListener implements RemoteMediaPlayer.OnQueueStatusUpdatedListener {

        @Override
        public final void a() {
            final MediaStatus mediaStatus = player.c();
            CastPlayer.this.syncQueue(mediaStatus, true);
        }

    }

    /**
     * Passes the message to the player first, then parses it as JSON; a type of INVALID_REQUEST or
     * INVALID_PLAYER_STATE fires ERROR, a missing type matches nothing, and text that is not JSON
     * is logged.
     */
    public final class CastMessageListener implements Cast.MessageReceivedCallback {

        @Override
        public final void a(CastDevice castDevice, String namespace, String message) {
            try {
                player.a(castDevice, namespace, message);

                final JSONObject messageData = new JSONObject(message);
                final String messageType = messageData.optString("type", "");

                switch (messageType) {
                    case "INVALID_REQUEST":
                    case "INVALID_PLAYER_STATE":
                        notifyListener(PlaybackListener.ERROR);
                        break;
                }
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }

    }
}
