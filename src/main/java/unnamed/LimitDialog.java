package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The dialog shown when the user reached a limit of the free service (a track that needs a
 * subscription, the radio skip limit, offline ...). Its texts come from the server's offer copy
 * for the trigger (OfferParser.offer); its button opens the payment page, which
 * AppStartup.openPayment opens only when the licence allows purchases. Given no activity, it is
 * queued for DialogActivity.
 */
public final class LimitDialog {
    @NonNull
    private final Context context;

    public LimitDialog(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog for the trigger; a given message replaces the copy's description.
     */
    public final void show(@Nullable CharSequence message, @NonNull final OfferTrigger trigger) {
        HashMap<String, Object> copy = AppServices.getServiceContainer().offerParser.offer.getMapFor(trigger);
        Object title = copy.get("title");
        Object action = copy.get("cta_long");
        CharSequence text = message;
        if (text == null) {
            Object description = copy.get("description");
            if (description instanceof List && !((List<?>) description).isEmpty()) {
                text = TextUtils.join("\n", (List<?>) description);
            } else {
                text = FormattedText.of("message.offer.limit");
            }
        }
        CharSequence button = action instanceof String && !((String) action).isEmpty() ? (String) action
                : FormattedText.of("action.subcribe");
        if (!(context instanceof Activity)) {
            // Without an activity (the player's skip limit) the dialog waits in DialogActivity's queue.
            Dialogs.show(title instanceof String ? (String) title : null, text, button, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AppStartup.openPayment(trigger);
                }
            });
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title instanceof String ? (String) title : null)
                .setMessage(text)
                .setPositiveButton(button, (dialog, which) -> AppStartup.openPayment(trigger))
                .setNegativeButton(FormattedText.of("action.cancel"), (dialog, which) -> dialog.dismiss())
                .show();
    }
}
