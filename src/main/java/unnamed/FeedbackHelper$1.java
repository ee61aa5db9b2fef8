package unnamed;

import android.view.View;

public final class FeedbackHelper$1 implements View.OnClickListener {
    final /* synthetic */ FeedbackHelper this$0;

    public FeedbackHelper$1(final FeedbackHelper this$0) {
        this.this$0 = this$0;
    }

    /**
     * Opens the personal data page through the store router without recording any consent.
     */
    @Override public final void onClick(final View view) {
        StoreRouter.openStorePage(AppStartup.personalDataUrl());
    }
}
