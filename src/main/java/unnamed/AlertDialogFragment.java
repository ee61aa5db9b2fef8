/*
 * Shows a standard alert dialog built from values the constructor packs into the fragment's
 * arguments: icon, title, message, button labels and a reason code, with cancelability set on the
 * fragment itself. Because they sit in the arguments, these values outlive fragment recreation.
 * The click listener is set by create() and kept only in an instance field. onCreateDialog later
 * reads the arguments back to build the dialog, and onStart, which runs once the dialog exists,
 * centres its message text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

@Deprecated
public class AlertDialogFragment extends PopupDialog {
    /**
     * Receives clicks from all three buttons, and the which argument tells them apart; it is
     * assigned by create() or a subclass and is never stored in the arguments.
     */
    DialogInterface.OnClickListener listener;
    /**
     * Empty constructor for the framework to recreate the fragment; the framework restores the
     * saved arguments to it then, but not listener.
     */
    public AlertDialogFragment() {
    }
    @SuppressLint("ValidFragment")
    protected AlertDialogFragment(final int icon, final boolean cancelable,
                                  @Nullable final CharSequence title,
                                  final CharSequence message,
                                  final CharSequence positiveButton,
                                  final CharSequence negativeButton,
                                  @Nullable final CharSequence neutralButton,
                                  final int reason) {
        super();
        // Maps the caller's icon code to a raw drawable id: 1 and 4 share one id, 2 and 3 share
        // another, and any other code, e.g. 0 or 7, yields 0.
        int iconDrawable = 0;
        switch (icon) {
        case 1:
        case 4:  iconDrawable = 17301659; break;
        case 2:  iconDrawable = 17301543; break;
        case 3:  iconDrawable = 17301543; break;
        default: iconDrawable = 0;        break;
        }
        final Bundle b = new Bundle();
        b.putInt("AlertDialogFragment.icon", iconDrawable);
        b.putCharSequence("AlertDialogFragment.title",           title);
        b.putCharSequence("AlertDialogFragment.message",         message);
        b.putCharSequence("AlertDialogFragment.button.positive", positiveButton);
        b.putCharSequence("AlertDialogFragment.button.negative", negativeButton);
        b.putCharSequence("AlertDialogFragment.button.neutral",  neutralButton);
        b.putInt("reason", reason);
        // The texts travel in the arguments rather than fields, so they survive recreation; a null
        // title or button label is stored as null and skipped when the dialog is built.
        this.setArguments(b);
        this.setCancelable(cancelable);
    }
    public static AlertDialogFragment create(final int icon, final boolean cancelable,
                                             @Nullable final CharSequence title,
                                             final CharSequence message,
                                             final CharSequence positiveButton,
                                             final CharSequence negativeButton,
                                             @Nullable final CharSequence neutralButton,
                                             final DialogInterface.OnClickListener listener,
                                             final int reason) {
        final AlertDialogFragment adf = new AlertDialogFragment(icon,
                                                                cancelable,
                                                                title,
                                                                message,
                                                                positiveButton,
                                                                negativeButton,
                                                                neutralButton,
                                                                reason);
        adf.listener = listener;
        return adf;
    }
    
    
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int                icon = args.getInt("AlertDialogFragment.icon");
        final CharSequence    title   = args.getCharSequence("AlertDialogFragment.title");
        final CharSequence  message   = args.getCharSequence("AlertDialogFragment.message");
        final CharSequence positive   = args.getCharSequence("AlertDialogFragment.button.positive");
        final CharSequence negative   = args.getCharSequence("AlertDialogFragment.button.negative");
        final CharSequence neutral    = args.getCharSequence("AlertDialogFragment.button.neutral");
        // Wraps the activity in a fixed theme id so the builder and the views it creates use that
        // theme instead of the activity's own.
        final ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), 16973939);
        final AlertDialog.Builder b = new AlertDialog.Builder(ctw).setIcon(icon);
        if (title != null) {
            b.setTitle(title);
        }
        if (message != null) {
            b.setMessage(message);
        }
        // A button is added only when its label is non-null, so passing null for the neutral label
        // gives a two-button dialog.
        if (positive != null) {
            b.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            b.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            b.setNeutralButton(neutral, listener);
        }
        b.setInverseBackgroundForced(true);
        return b.create();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's views exist by then; the raw id selects the
        // dialog's message text view, which is then centred both horizontally and vertically.
        final TextView message = (TextView)getDialog().findViewById(16908299);
        message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
}
