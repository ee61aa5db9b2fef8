package unnamed;

import android.content.DialogInterface;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final FeedbackHelper helper;

    public UpdateDialogClickListener(final FeedbackHelper helper) {
        this.helper = helper;
    }

    /**
     * The "update" button of the new-version dialog: opens the app's store page.
     */
    @Override public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog's cancel button reaches this listener too.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StoreRouter.openStorePage(deezer.android.app.DZMidlet.instance);
        }
    }
}
