package unnamed;

import android.view.View;

public final class FeedbackHelper$2 implements View.OnClickListener {
    final /* synthetic */ AppPreferences val$preferences;
    final /* synthetic */ FeedbackHelper this$0;

    public FeedbackHelper$2(final FeedbackHelper this$0, final AppPreferences val$preferences) {
        this.this$0 = this$0;
        this.val$preferences = val$preferences;
    }

    @Override
    public final void onClick(final View view) {
        // Consent is recorded and flushed before navigating, so the accepted status is written
        // before the page opens.
        this.val$preferences.record("NPM56XV2", ConsentRecord.Status.ACCEPTED);
        this.val$preferences.flush();
        StoreRouter.openStorePage(AppStartup.personalDataUrl());
    }
}
