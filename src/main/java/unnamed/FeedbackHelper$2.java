package unnamed;

import android.content.DialogInterface;

public final class FeedbackHelper$2 implements DialogInterface.OnClickListener {
    final /* synthetic */ AppPreferences val$preferences;
    final /* synthetic */ FeedbackHelper this$0;

    public FeedbackHelper$2(final FeedbackHelper this$0, final AppPreferences val$preferences) {
        this.this$0 = this$0;
        this.val$preferences = val$preferences;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The "grade" button of the rating dialog: the installed version code is stored first, so
        // the rating is not asked again for this version, then the store page opens.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        this.val$preferences.putInt("NPM56XV2", FeedbackEventType.versionCode);
        StoreRouter.openStorePage(deezer.android.app.DZMidlet.instance);
    }
}
