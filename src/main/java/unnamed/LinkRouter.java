/*
 * Chooses one link handler at construction from the config mode, telco or web, and forwards every
 * handle call to it.
 */
package unnamed;

import android.content.Context;

public final class LinkRouter implements LinkHandler {
    private LinkHandler handler;
    private LinkConfig config;

    public LinkRouter(LinkConfig config) {
        DebugLog.trace();
        this.config = config;
        // Any mode other than TELCO falls through to WebLinkHandler.
        if (this.config.mode == LinkConfig.Mode.TELCO) {
            this.handler = new TelcoLinkHandler();
            return;
        }
        this.handler = new WebLinkHandler();
    }

    @Override
    public final void handle(Context context, TelcoLoginData loginData) {
        this.handler.handle(context, loginData);
    }
}
