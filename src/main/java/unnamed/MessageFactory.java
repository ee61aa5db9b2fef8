package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Builds the messages the local player sends to the jukebox service (see JukeboxService for the
 * codes).
 */
public final class MessageFactory {

    /** The playback mode the licence allows. */
    public static final int SET_PLAYBACK_MODE = 105;
    /** The repeat mode (PlaybackStateCompat.REPEAT_MODE_*). */
    public static final int SET_REPEAT_MODE = 109;
    /** The hash of the device id, sent with the stream requests. */
    public static final int SET_DEVICE_ID = 110;
    /** Loads the queue and plays (or prepares) one of its entries. */
    public static final int LOAD = 100;

    private MessageFactory() {
    }

    @NonNull
    public static Message create(@NonNull AccessPolicy.PlaybackMode mode) {
        Message message = Message.obtain(null, SET_PLAYBACK_MODE);
        Bundle bundle = new Bundle(1);
        bundle.putInt("playback_mode", mode.ordinal());
        message.setData(bundle);
        return message;
    }

    @NonNull
    public static Message create(int repeatMode) {
        Message message = Message.obtain(null, SET_REPEAT_MODE);
        Bundle bundle = new Bundle(1);
        bundle.putInt("repeat_mode", repeatMode);
        message.setData(bundle);
        return message;
    }

    @NonNull
    public static Message create(String deviceIdHash) {
        Message message = Message.obtain(null, SET_DEVICE_ID);
        Bundle bundle = new Bundle(1);
        bundle.putString("device_id", deviceIdHash);
        message.setData(bundle);
        return message;
    }

    /**
     * A load without tracks: the service keeps its queue and plays (or prepares) the entry at
     * position; -2 keeps the current entry, -3 stops it.
     */
    @NonNull
    public static Message create(boolean startInstantly, int position, int offsetMs, int streamType) {
        Message message = Message.obtain(null, LOAD);
        Bundle bundle = new Bundle(4);
        bundle.putBoolean("start_instantly", startInstantly);
        bundle.putInt("position", position);
        bundle.putInt("offset", offsetMs);
        bundle.putInt("stream_type", streamType);
        message.setData(bundle);
        return message;
    }
}
