package unnamed;

import android.support.annotation.Nullable;

/**
 * Holds the message to show on the login screen (e.g. why the user was logged out) and hands new
 * ones to the screens listening. The last message stays pending for screens shown later.
 */
public final class MessageManager extends WeakListenerRegistry {
    @Nullable
    public String pendingMessage;

    public MessageManager(MediaInfo2 mediaInfo) {
        super(mediaInfo);
    }

    public final void addListener(MessageListener listener) {
        super.addListener(listener);
    }

    public final void removeListener(MessageListener listener) {
        super.removeListener(listener);
    }

}
