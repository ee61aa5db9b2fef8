/*
 * Tracks where a purchase is: moveTo stores the numeric state and its label, then hands the state
 * to InAppPurchaseController.onStateEntered so the controller runs it. The label comes from
 * labelOf.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The state machine of an in-app purchase: holds the current state and its label, and on a move
 * lets the controller run the new state.
 */
public final class PaymentTrackingListener {
    /**
     * Ids are grouped by tens: 10–14 before the store purchase, 20–24 confirming it, 30 for
     * failure.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_SETUP = 10;
    public static final int STATE_INVENTORY = 11;
    public static final int STATE_OFFER = 12;
    public static final int STATE_CHOOSE = 13;
    public static final int STATE_PURCHASE = 14;
    public static final int STATE_VERIFY = 20;
    public static final int STATE_PENDING = 21;
    public static final int STATE_DONE = 24;
    public static final int STATE_ERROR = 30;

    public int stateId = STATE_NONE;
    @NonNull
    public String stateLabel = labelOf(STATE_NONE);

    @NonNull
    static String labelOf(int state) {
        // Any id without its own case, 0 included, maps to "none"; 15 gives "none".
        switch (state) {
            case STATE_SETUP:
                return "setup";
            case STATE_INVENTORY:
                return "inventory";
            case STATE_OFFER:
                return "offer";
            case STATE_CHOOSE:
                return "choose";
            case STATE_PURCHASE:
                return "purchase";
            case STATE_VERIFY:
                return "verify";
            case STATE_PENDING:
                return "pending";
            case STATE_DONE:
                return "done";
            case STATE_ERROR:
                return "error";
            default:
                return "none";
        }
    }

    /**
     * Any state is accepted, including the current one, which is entered again.
     */
    public final void moveTo(int state, @NonNull InAppPurchaseController controller) {
        // Both fields are set before the controller is called, so onStateEntered already reads the
        // new id and label.
        stateId = state;
        stateLabel = labelOf(state);
        controller.onStateEntered(state);
    }
}
