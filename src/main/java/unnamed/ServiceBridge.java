package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The local player's connection to the jukebox service: messages go out through the outbox, which
 * holds them in messageBuffer until the service is bound and then sends them in order. Every field
 * but context is guarded by lock.
 */
public final class ServiceBridge {

    public static final String TAG = ServiceBridge.class.getSimpleName();

    /** Told when the service went away, so the player sets itself up again on its next start. */
    public interface Listener {
        void onServiceDisconnected();
    }

    public enum ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    public final Object lock = new Object();
    @NonNull
    public final Context context;
    @Nullable
    public Listener listener;
    @NonNull
    public ConnectionState state = ConnectionState.DISCONNECTED;
    /** Where the service sends its replies. */
    @Nullable
    public Messenger replyMessenger;
    @Nullable
    Messenger serviceMessenger;
    /** Messages waiting for the service to be bound. */
    public final List<Message> messageBuffer = new ArrayList<>();
    public final Outbox outbox = new Outbox();

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                serviceMessenger = new Messenger(service);
                state = ConnectionState.CONNECTED;
                List<Message> pending = new ArrayList<>(messageBuffer);
                messageBuffer.clear();
                for (Message message : pending) {
                    send(message);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                serviceMessenger = null;
                state = ConnectionState.CONNECTING;
            }
            if (listener != null) {
                listener.onServiceDisconnected();
            }
        }
    };

    public ServiceBridge(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /** Unbinds from the service; messages still waiting are dropped. */
    public final void unbind() {
        synchronized (lock) {
            if (state != ConnectionState.DISCONNECTED) {
                context.unbindService(connection);
            }
            state = ConnectionState.DISCONNECTED;
            serviceMessenger = null;
            messageBuffer.clear();
        }
    }

    /** Called with lock held. */
    void send(@NonNull Message message) {
        message.replyTo = replyMessenger;
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            DebugLog.error();
        }
    }

    /** Sends at once when the service is bound, else keeps the message for when it is. */
    public final class Outbox {
        /** Called with lock held. */
        public final void enqueue(@NonNull Message message) {
            if (state == ConnectionState.CONNECTED && serviceMessenger != null) {
                send(message);
            } else {
                messageBuffer.add(message);
            }
        }
    }
}
