package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Handler of a player's thread that hands each message to handleMessage2 together with the player.
 * The player is held weakly: once it is gone, messages are dropped.
 */
public abstract class ControllerHandler extends Handler {

    @NonNull
    private final WeakReference<Object> controller;

    public ControllerHandler(@NonNull Looper looper, @NonNull Object controller) {
        super(looper);
        this.controller = new WeakReference<>(controller);
    }

    @Override
    public final void handleMessage(Message msg) {
        final Object player = controller.get();
        if (player != null) {
            handleMessage2(msg, player);
        }
    }

    /** Handles the message for the player; false for a message it does not know. */
    public abstract boolean handleMessage2(@NonNull Message msg, @NonNull Object controller);
}
