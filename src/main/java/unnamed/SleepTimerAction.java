/*
 * Shows a dialog of six sleep-timer lengths when the row is clicked. The tapped length goes to the
 * current music player in minutes. The player is looked up only at that tap, and the choice is
 * ignored unless the player is a BaseJukeboxPlayer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Sleep timer row: offers a few durations and sets the chosen one on the player, which then
 * reports the time left through {@link SleepTimerEvent}.
 */
public final class SleepTimerAction implements ClickListener {
    /**
     * The dialog's index `which` indexes this same array, so each label and the value it sets stay
     * matched; for example, the third entry shows 45 minutes and sets 45.
     */
    private static final int[] MINUTES = {15, 30, 45, 60, 90, 120};

    @NonNull private final LabsPresenterImpl presenter;

    public SleepTimerAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final Context context) {
        CharSequence[] labels = new CharSequence[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            // Minutes are turned into milliseconds before formatting, so 90 becomes 5,400,000 ms
            // for formatDuration.
            labels[i] = TimeUtils.formatDuration(TimeUnit.MINUTES.toMillis(MINUTES[i]));
        }
        new AlertDialog.Builder(context)
                .setTitle(FormattedText.of("sleeptimer.title"))
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        MusicPlayer player = BaseApplication.getApplicationComponent(context).getMusicPlayer();
                        // Only BaseJukeboxPlayer offers setSleepTimer, so with any other player
                        // the tap does nothing.
                        if (player instanceof BaseJukeboxPlayer) {
                            ((BaseJukeboxPlayer) player).setSleepTimer(MINUTES[which]);
                        }
                    }
                })
                .show();
    }
}
