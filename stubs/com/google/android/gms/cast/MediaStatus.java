// Stand-in for com.google.android.gms.cast.MediaStatus (Google Cast SDK, outside SDK that can't be had
// here): a receiver's player status. Field names are the obfuscated ones the app reads.
package com.google.android.gms.cast;

import android.support.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MediaStatus {

    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    /** Id of the current queue item. */
    public int c;
    /** Player state (PLAYER_STATE_*). */
    public int e;
    /** Idle reason (IDLE_REASON_*). */
    public int f;
    /** Custom data of the queue. */
    @Nullable
    public JSONObject o;
    /** Index of the current queue item. */
    public int p;
    /** The queue items. */
    public final List<MediaQueueItem> q = new ArrayList<>();

    MediaStatus() {
    }

    /** Returns the queue item of the given id, or null when the queue has none. */
    @Nullable
    public MediaQueueItem a(int itemId) {
        for (MediaQueueItem item : q) {
            if (item.b == itemId) {
                return item;
            }
        }
        return null;
    }
}
