package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import com.garlemex.android.ui.activity.WebViewDialogActivity;

import deezer.android.app.DZMidlet;

/**
 * The app's popup facade. Popups go into one queue that DialogActivity works through (next(),
 * hasDialogs(), clear()); queuing one starts DialogActivity. Toasts are shown at once.
 */
public final class Dialogs {
    /** Standard buttons, as DialogInterface reports them. */
    public static final int BUTTON_OK = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON_CANCEL = DialogInterface.BUTTON_NEGATIVE;
    /** Icon code of a plain message (no icon). */
    public static final int DEFAULT_STYLE = 0;
    /** Icon code of warnings (AlertDialogFragment maps it to the alert icon). */
    private static final int ALERT_STYLE = 1;

    private static final String DIALOG_ACTIVITY = "com.garlemex.android.ui.activity.DialogActivity";
    private static final LinkedList<PopupDialog> queue = new LinkedList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Dialogs() {
    }

    // region queue

    /** Takes the next queued dialog, or null when the queue is empty. */
    @Nullable
    public static PopupDialog next() {
        synchronized (queue) {
            return queue.poll();
        }
    }

    public static boolean hasDialogs() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    public static void clear() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * Queues the dialog and starts DialogActivity to show it. With onlyOnce, a message whose text
     * is already queued is not queued again.
     */
    private static void enqueue(@NonNull PopupDialog dialog, @Nullable CharSequence text, boolean onlyOnce) {
        synchronized (queue) {
            if (onlyOnce && text != null) {
                for (PopupDialog queued : queue) {
                    Bundle args = queued.getArguments();
                    if (args != null && text.toString().equals(String.valueOf(args.getCharSequence("AlertDialogFragment.message")))) {
                        return;
                    }
                }
            }
            queue.add(dialog);
        }
        Context context = DZMidlet.instance;
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, DIALOG_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("showdialog", true);
        context.startActivity(intent);
    }

    /** Takes a dialog off the queue before DialogActivity shows it. */
    public static void remove(@NonNull PopupDialog dialog) {
        synchronized (queue) {
            queue.remove(dialog);
        }
    }

    private static CharSequence label(int button) {
        return button == BUTTON_CANCEL ? FormattedText.of("action.cancel") : FormattedText.of("action.ok");
    }

    private static PopupDialog alert(int icon, boolean cancelable, @Nullable CharSequence title, CharSequence text,
                                     @Nullable CharSequence positive, @Nullable CharSequence negative,
                                     @Nullable CharSequence neutral,
                                     @Nullable DialogInterface.OnClickListener listener, int code) {
        PopupDialog dialog = AlertDialogFragment.create(icon, cancelable, title, text, positive, negative, neutral,
                listener, code);
        dialog.code = code;
        return dialog;
    }

    // endregion

    // region messages

    /** A message with an OK button; with onlyOnce it is not queued twice. */
    public static void show(CharSequence text, boolean onlyOnce) {
        enqueue(alert(DEFAULT_STYLE, true, null, text, label(BUTTON_OK), null, null, null, 0), text, onlyOnce);
    }

    /** A titled message whose one button runs the listener. */
    public static void show(CharSequence title, CharSequence text, CharSequence button,
                            @Nullable DialogInterface.OnClickListener listener) {
        enqueue(alert(DEFAULT_STYLE, true, title, text, button, label(BUTTON_CANCEL), null, listener, 0), text, false);
    }

    public static void showAlert(@Nullable CharSequence title, CharSequence text) {
        enqueue(alert(ALERT_STYLE, true, title, text, label(BUTTON_OK), null, null, null, 0), text, false);
    }

    /** An alert with a standard button and a second, labelled one; both go to the listener. */
    public static void showAlert(int icon, @Nullable CharSequence title, CharSequence text, int button,
                                 @Nullable CharSequence secondButton,
                                 @Nullable DialogInterface.OnClickListener listener) {
        enqueue(alert(icon, true, title, text, label(button), null, secondButton, listener, 0), text, false);
    }

    public static void showMessage(CharSequence text) {
        showMessage(text, DEFAULT_STYLE, null);
    }

    public static void showMessage(CharSequence text, int style, @Nullable DialogInterface.OnClickListener listener) {
        enqueue(alert(style, true, null, text, label(BUTTON_OK), null, null, listener, 0), text, false);
    }

    public static void showInfo(CharSequence text) {
        showMessage(text, DEFAULT_STYLE, null);
    }

    /** A message the user only acknowledges. */
    public static void showConfirm(CharSequence text) {
        showMessage(text, DEFAULT_STYLE, null);
    }

    /** A blocking error (cannot be cancelled, only acknowledged). */
    public static void showFatal(CharSequence text) {
        enqueue(alert(ALERT_STYLE, false, null, text, label(BUTTON_OK), null, null, null, 0), text, true);
    }

    /** A message with OK and an optional second button; both go to the listener. */
    public static void showDialog(CharSequence text, CharSequence ok, @Nullable CharSequence secondButton,
                                  @Nullable DialogInterface.OnClickListener listener) {
        enqueue(alert(DEFAULT_STYLE, true, null, text, ok, null, secondButton, listener, 0), text, false);
    }

    // endregion

    // region questions

    /** Asks for confirmation; the listener gets the button pressed (BUTTON_POSITIVE to go on). */
    public static void confirm(CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        enqueue(alert(DEFAULT_STYLE, true, null, text, label(BUTTON_OK), label(BUTTON_CANCEL), null, listener, 0),
                text, false);
    }

    /** Asks for confirmation and runs the action on OK. */
    public static void confirm(CharSequence text, @NonNull final Runnable onConfirmed) {
        confirm(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    onConfirmed.run();
                }
            }
        });
    }

    public static void showConfirmDialog(CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        confirm(text, listener);
    }

    /**
     * Asks a question and waits for the answer: the button pressed (BUTTON_OK, BUTTON_CANCEL), or
     * BUTTON_CANCEL when the dialog is dismissed. Must not be called on the main thread.
     */
    public static int showQuestion(CharSequence text, int positiveButton, int negativeButton) {
        final CountDownLatch answered = new CountDownLatch(1);
        final int[] answer = {BUTTON_CANCEL};
        PopupDialog dialog = alert(DEFAULT_STYLE, true, null, text, label(positiveButton), label(negativeButton), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        answer[0] = which;
                        answered.countDown();
                    }
                }, 0);
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                answered.countDown();
            }
        };
        enqueue(dialog, text, false);
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    /**
     * Asks for confirmation with a title and labelled buttons; the listener gets the button
     * pressed. A dialog with the same tag already queued is not queued again.
     */
    public static void showConfirmation(@NonNull String tag, @Nullable CharSequence title, CharSequence text,
                                        CharSequence ok, CharSequence cancel,
                                        @Nullable DialogInterface.OnClickListener listener) {
        synchronized (queue) {
            for (PopupDialog queued : queue) {
                if (tag.equals(queued.queueTag)) {
                    return;
                }
            }
        }
        PopupDialog dialog = alert(DEFAULT_STYLE, true, title, text, ok, cancel, null, listener, 0);
        dialog.queueTag = tag;
        enqueue(dialog, text, false);
    }

    // endregion

    // region progress and web

    /**
     * Shows a progress dialog with the text; the task reports through the returned tracker and
     * dismisses it when done.
     */
    @NonNull
    public static ProgressHandler.ProgressTracker showProgress(CharSequence text, boolean cancelable) {
        ProgressHandler.ProgressPopup popup = ProgressHandler.ProgressPopup.create(text, cancelable);
        enqueue(popup, text, false);
        return new ProgressHandler.ProgressTracker(popup);
    }

    /** Opens the web page in WebViewDialogActivity with the given options. */
    public static void showWeb(@NonNull String url, @NonNull DialogOptions options) {
        Context context = DZMidlet.instance;
        if (context == null) {
            return;
        }
        WebViewDialogActivity.start(context, url, options);
    }

    // endregion

    /**
     * The offer for the given trigger: the server is asked which page offers it to the user
     * (AppStartup.sendOffer, PayOfferService), which opens (only when a purchase is possible).
     */
    public static void showOffer(@NonNull OfferTrigger offerTrigger) {
        AppStartup.sendOffer(offerTrigger, SessionManager2.getLicence().getPolicy());
    }

    // region toasts

    /** A toast on the main thread; long selects the long duration. */
    public static void showToast(final CharSequence text, final boolean longDuration) {
        final Context context = DZMidlet.instance;
        if (context == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toast(CharSequence text, boolean longDuration) {
        showToast(text, longDuration);
    }

    // endregion
}
