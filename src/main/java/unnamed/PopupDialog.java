package unnamed;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * A dialog of the Dialogs queue, shown by DialogActivity. code tells dialogs apart (42 is the one
 * a stream-limitation event dismisses); dismissListener hears the dismissal.
 */
public class PopupDialog extends DialogFragment {
    @Nullable
    public DialogInterface.OnDismissListener dismissListener;
    public int code;
    /** Set for dialogs that must not be queued twice (see Dialogs.showConfirmation). */
    @Nullable
    public String queueTag;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Calls the activity's listener, then the dialog's own one (when it has one).
     */
    public static final class DismissWrapper implements DialogInterface.OnDismissListener {
        private final DialogInterface.OnDismissListener first;
        @Nullable
        private final DialogInterface.OnDismissListener second;

        public DismissWrapper(DialogInterface.OnDismissListener first, @Nullable DialogInterface.OnDismissListener second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            first.onDismiss(dialog);
            if (second != null) {
                second.onDismiss(dialog);
            }
        }
    }
}
