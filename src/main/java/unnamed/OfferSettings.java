/*
 * Holds error strings and four maps of error data; getMapFor picks the map that matches an offer
 * trigger.
 */
package unnamed;

import java.util.HashMap;

public final class OfferSettings {
    public String errorTitle;
    public String errorMessage;
    public String errorAction;

    public HashMap<String, Object> offlineErrors = new HashMap<>();
    public HashMap<String, Object> radioSkipErrors = new HashMap<>();
    public HashMap<String, Object> defaultErrors = new HashMap<>();
    public HashMap<String, Object> pushMarketingErrors = new HashMap<String, Object>();

    public final HashMap<String, Object> getMapFor(OfferTrigger reason) {
        // Switching on a null reason throws NullPointerException.
        switch (reason) {
            case RADIO_SKIP_LIMIT_REACHED:
                return radioSkipErrors;
            case TRY_TO_GO_OFFLINE:
            case TRY_TO_SYNC:
                return offlineErrors;
            case PUSH_MARKETING:
                // PUSH_MARKETING uses its own map only when it has entries; an empty map falls
                // through to defaultErrors.
                if (!pushMarketingErrors.isEmpty()) {
                    return pushMarketingErrors;
                }
            default:
                return defaultErrors;
        }
    }
}
