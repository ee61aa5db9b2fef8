package unnamed;

import android.content.DialogInterface;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    final AppPreferences preferences;
    final FeedbackHelper helper;

    public RateDialogClickListener(final FeedbackHelper helper, final AppPreferences preferences) {
        this.helper = helper;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The "grade" button of the rating dialog: the installed version code is stored first, so
        // the rating is not asked again for this version, then the store page opens.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        this.preferences.putInt("NPM56XV2", FeedbackEventType.versionCode);
        StoreRouter.openStorePage(deezer.android.app.DZMidlet.instance);
    }
}
