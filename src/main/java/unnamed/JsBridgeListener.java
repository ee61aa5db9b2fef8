package unnamed;

import java.util.List;

/**
 * A page that shows an App Studio web page: the {@link JsBridge} hands it what the page's script
 * asks of the screen.
 */
public interface JsBridgeListener {

    /** The page finished loading: it is shown. */
    void registerAndShow();

    /** A link the page opens outside the app. */
    void openExternalUrl(String url);

    /** The player bar must be redrawn. */
    void notifyDataChanged();

    /** The user's favourites or follows changed as the page asked. */
    void refreshPage();

    /** The page asks to send an app request to the given users. */
    void sendAppRequest(List<String> recipients, String message, String requestId);
}
