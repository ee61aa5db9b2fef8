package unnamed;

/**
 * Keeps whether a queued popup dialog is on screen: DialogActivity sets it when it shows one and
 * clears it when it goes.
 */
public final class PopupTracker {

    /** Whether a popup dialog is on screen. */
    volatile boolean popupShowing;

    public final void setPopupShowing(boolean popupShowing) {
        this.popupShowing = popupShowing;
    }
}
