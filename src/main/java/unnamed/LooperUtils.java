/*
 * Blocks until a started HandlerThread has created its Looper, then returns it.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

final public class LooperUtils {

    @NonNull public static Looper awaitLooper(@NonNull HandlerThread handlerThread) {
        // An unstarted thread never creates a looper, so without this check the wait below would
        // never end.
        if (!handlerThread.isAlive())
            throw  new IllegalStateException("Can't get the looper of a non started HandlerThread");
        synchronized (handlerThread) {
            // Waits on the thread's own monitor; an interrupt is ignored and the check repeats.
            while (handlerThread.getLooper() == null)
                try {
                    handlerThread.wait();
                } catch (InterruptedException ignored) {
                }
        }
        return handlerThread.getLooper();
    }

}
