package unnamed;

import android.content.DialogInterface;

public final class FeedbackHelper$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ FeedbackHelper this$0;

    public FeedbackHelper$1(final FeedbackHelper this$0) {
        this.this$0 = this$0;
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
