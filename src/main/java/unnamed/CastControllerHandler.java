/*
 * Handles messages for a cast music player and turns each message code into a state or queue
 * update on that player. Codes 2, 4, 5, 6, 7, 8, 9, 10, 13 and 14 are handled and return true, and
 * any other code returns false. Case 5 rebuilds the local queue from the remote controller's
 * custom data, current item data and media queue items, then refreshes and notifies. Cases 9 and
 * 14 change state only when the player has a current item.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class CastControllerHandler extends ControllerHandler {

    public CastControllerHandler(@NonNull Looper looper, @NonNull CastMusicPlayer castPlayer) {
        super(looper, castPlayer);
    }

    @Override
    public final boolean handleMessage2(@NonNull Message msg, @NonNull Object controller) {
        // A controller of any other type throws ClassCastException here.
        CastMusicPlayer castPlayer = (CastMusicPlayer) controller;

        switch (msg.what) {
            case 2:
                castPlayer.refreshStatus();
                // refreshStatus is called before the state is read from getPlayerStatus.
                castPlayer.setState2(castPlayer.getPlayerStatus().getState(), false);
                return true;
            case 4:
                DebugLog.debug();
                // The queue mode is copied before the listener is told, so the listener sees the
                // new mode. PlaybackQueue reads this mode when it picks the next or previous item.
                castPlayer.queue.queueMode = castPlayer.getPlayerState();
                ((AbstractPlayer) castPlayer).playerListener.onRepeatModeChanged(castPlayer);
                return true;
            case 5:
                DebugLog.debug();
                PlaybackQueue queue = castPlayer.queue;
                JSONObject json = castPlayer.remoteController.customData;
                // Without custom data, the queue keeps its earlier json, player type and flow
                // flag. With custom data, each field is overwritten only when its key is present
                // and not JSON null.
                if (json != null) {
                    queue.json = json;

                    try {
                        if (!json.isNull("playerType"))
                            queue.playerType = json.optString("playerType");

                        if (!json.isNull("playingFlow"))
                            queue.playingFlow = json.optBoolean("playingFlow");
                    } catch (Exception ex) {
                        String tag = PlaybackQueue.TAG;
                        DebugLog.logException(ex);
                    }
                }

                // restoreFromJson does nothing when the current item data is null.
                queue.restoreFromJson(castPlayer.remoteController.getCurrentItemData(), castPlayer.device);

                PlaybackQueue currentQueue = castPlayer.queue;
                // The converter is given the current local items so it can reuse matching entries.
                // Because the unmodifiable view is taken before setItems, the lookup sees the old
                // queue. Items that convert to null are dropped.
                List<QueueItem> playableEntities = (List) NonNullListMapper
                        .of(new MediaQueueItemToTrack(Collections.unmodifiableList(castPlayer.queue.getQueue()),
                                castPlayer.device.getUserId()))
                        .convert(castPlayer.remoteController.queue.items);
                currentQueue.setItems(playableEntities);
                castPlayer.refreshQueue();
                castPlayer.notifyQueueUpdated();
                return true;
            case 6:
                DebugLog.debug();
                castPlayer.restoreQueue();
                castPlayer.setState2(11, true);
                return true;
            case 7:
                DebugLog.debug();
                // pendingState is set first because handlePendingState acts on the pending value.
                castPlayer.pendingState = 10;
                castPlayer.handlePendingState();
                return true;
            case 8:
                DebugLog.debug();
                castPlayer.setState2(6, true);
                return true;
            case 9:
                DebugLog.debug();
                // With no current item, the message is consumed and the state is left as it is.
                if (((AbstractPlayer) castPlayer).currentItem != null) {
                    castPlayer.setState2(2, true);
                }
                return true;
            case 10:
                DebugLog.debug();
                castPlayer.setState2(1, false);
                castPlayer.handleIdle();
                return true;
            case 13:
                DebugLog.debug();
                castPlayer.disconnect();
                return true;
            case 14:
                DebugLog.debug();
                if (((AbstractPlayer) castPlayer).currentItem != null) {
                    castPlayer.setState2(3, true);
                }

                return true;
            // Unknown codes return false so the message counts as not handled.
            default:
                DebugLog.debug();
                return false;
        }
    }

    private static final String TAG = CastControllerHandler.class.getSimpleName();
}
