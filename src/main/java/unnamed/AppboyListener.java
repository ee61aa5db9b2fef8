/*
 * Appboy in-app message listener whose only decision is show now or discard, made from the service
 * container's gatekeep configuration.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

/**
 * Decides whether an engagement in-app message is shown: the gatekeep flag
 * blockAppboyMessages discards them all.
 */
public final class AppboyListener implements IInAppMessageManagerListener {
    @NonNull
    private final Context context;

    public AppboyListener(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public final InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        // The flag is read anew for each message, so a change to the gatekeep config applies to
        // the next message without replacing this listener.
        if (AppServices.getServiceContainer().gatekeepManager.config.blockAppboyMessages) {
            return InAppMessageOperation.DISCARD;
        }
        return InAppMessageOperation.DISPLAY_NOW;
    }
}
