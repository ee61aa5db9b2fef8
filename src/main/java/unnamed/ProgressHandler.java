package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Moves progress of a long task (a cache flush) onto a progress dialog, on the main thread:
 * message 1 sets the total (arg1), message 0 the amount done (arg1); obj is the ProgressDialog.
 */
public final class ProgressHandler extends Handler {

    private static ProgressHandler instance;

    private ProgressHandler() {
        super(Looper.getMainLooper());
    }

    @NonNull
    public static synchronized ProgressHandler getInstance() {
        if (instance == null) {
            instance = new ProgressHandler();
        }
        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!(msg.obj instanceof ProgressDialog)) {
            return;
        }
        ProgressDialog dialog = (ProgressDialog) msg.obj;
        if (msg.what == 1) {
            dialog.setMax(msg.arg1);
        } else if (msg.what == 0) {
            dialog.setProgress(msg.arg1);
        }
    }

    /**
     * A shown progress dialog and how far its task is: the task sets total and done and posts
     * them through the handler; {@link #dismiss()} closes the dialog when the task ends.
     */
    public static final class ProgressTracker {
        @NonNull
        public final ProgressPopup owner;
        public int total;
        public int done;

        public ProgressTracker(@NonNull ProgressPopup owner) {
            this.owner = owner;
        }

        /** Closes the dialog (on the main thread); a dialog not shown yet is taken off the queue. */
        public final void dismiss() {
            getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Dialogs.remove(owner);
                    if (owner.isAdded()) {
                        owner.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /** The queued dialog of a progress: a horizontal ProgressDialog with the message. */
    public static class ProgressPopup extends PopupDialog {
        private static final String MESSAGE = "ProgressPopup.message";

        public ProgressPopup() {
        }

        @NonNull
        public static ProgressPopup create(CharSequence message, boolean cancelable) {
            ProgressPopup popup = new ProgressPopup();
            Bundle args = new Bundle();
            args.putCharSequence(MESSAGE, message);
            popup.setArguments(args);
            popup.setCancelable(cancelable);
            return popup;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage(getArguments() != null ? getArguments().getCharSequence(MESSAGE) : null);
            dialog.setCancelable(isCancelable());
            return dialog;
        }
    }
}
