package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that runs a message's Runnable payload (message.obj). Other messages are left
 * to the handler itself.
 */
public final class DefaultCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        if (message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
            return true;
        }
        return false;
    }
}
