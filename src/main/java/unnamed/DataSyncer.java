/*
 * Keeps the logged-in user session in a single shared instance and announces each new session to
 * LoginState's source stream and to registered AdListener objects. setSession stores the session
 * and emits it at once, then posts listener notification to a handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class DataSyncer extends WeakListenerRegistry {

    public static final String TAG = DataSyncer.class.getSimpleName();
    private static DataSyncer instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    public UserLogged session;

    private DataSyncer(ParserComponents config, MediaInfo2 media) {
        super(config, media);
    }

    /**
     * Only the first call constructs the instance; later calls return it and ignore their
     * arguments.
     */
    public static DataSyncer getInstance(ParserComponents config, MediaInfo2 media) {
        if (instance == null) {
            instance = new DataSyncer(config, media);
        }
        return instance;
    }

    //region <Listeners>

    /**
     * Add a listener. Listeners will be called when a new session is set
     *
     * @param listener listener to add
     */
    public final void addListener(final AdListener listener) {
        super.addListener(listener);
    }

    public final void removeListener(final AdListener listener) {
        super.removeListener(listener);
    }

    //endregion

    public final void setSession(@NonNull final UserLogged session) {
        Logger.e();

        this.session = session;
        LoginState.INSTANCE.source.onNext(session);

        // Listeners are notified on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Entries hold weak references; a listener already collected yields null and is
                // skipped, not removed.
                for (Object value : listeners.values()) {
                    final Listener listener = (Listener) ((WeakReference) value).get();
                    if (listener != null) {
                        ((AdListener) listener).onUserLogged(session);

                    }
                }
            }
        });
    }


}
