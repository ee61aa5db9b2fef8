/*
 * Presents the labs screen. On each start it registers with the default EventBus, rebuilds the
 * rows for every available lab feature and hands the list to the view. Switch rows carry the
 * feature's enabled state from LabsManager and an action object that calls the static helpers to
 * save a toggle or rebuild the list. Sleep-timer events arrive on the main thread and replace only
 * that row in place. The sleep-timer end and the alarm flag survive recreation through saveState
 * and the constructor's Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class LabsPresenterImpl implements LabsContract.LabsPresenter {

    private static final String TAG = LabsPresenterImpl.class.getSimpleName();

    /**
     * Equals 30,000 ms (30 seconds), passed as the second argument of the crossfading value row.
     */
    private static final int SLEEP_TIMER_DURATION =
            (int) TimeUnit.SECONDS.toMillis(30L);

    private final LabsFeatures featureChecker;
    private final SessionConfig settings;
    private final LabsTracker queueHelper;
    private final LabsContract.LabsView view;
    @NonNull private final LabsManager labsManager;

    /**
     * Taken from the last SleepTimerEvent or from saved state. Above zero, it is formatted into
     * the sleep-timer subtitle.
     */
    private long sleepTimerEnd = 0L;
    private boolean alarmSet = false;
    /**
     * Rebuilt from scratch on each start and refresh. The view gets this same list object, so the
     * sleep-timer row can be replaced in place by its index.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Kept so the event handler can find the row's index with indexOf; each rebuild replaces it.
     */
    private TwoLineItem sleepTimerItem;

    @Inject
    LabsPresenterImpl(LabsContract.LabsView view,
                      @Nullable Bundle savedState,
                      LabsFeatures featureChecker,
                      SessionConfig settings,
                      LabsTracker queueHelper,
                      @NonNull LabsManager labsManager) {
        this.view = view;
        this.featureChecker = featureChecker;
        this.settings = settings;
        this.queueHelper = queueHelper;
        this.labsManager = labsManager;
        // Keys must match saveState. When the keys are missing, Bundle returns 0 and false.
        if (savedState != null) {
            sleepTimerEnd = savedState.getLong("sleep_timer");
            alarmSet = savedState.getBoolean("alarm_Set");
        }
    }

    @Override
    public final void onItemChanged(int position) {
    }

    @Override
    public final void saveState(@NonNull Bundle outState) {
        outState.putLong("sleep_timer", sleepTimerEnd);
        outState.putBoolean("alarm_Set", alarmSet);
    }

    @Override
    public final void onStart() {
        // Pairs with the unregister in onStop. EventBus rejects a second registration of the same
        // subscriber, and the fragment avoids that by restarting only after a stop.
        EventBus.getDefault().register(this);
        // Cleared first because buildItems only appends, so rows would otherwise double up.
        items.clear();
        buildItems();
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    private void buildItems() {
        // The labs header row always comes first, whatever features are available.
        items.add(new LabsHeaderItem());

        if (featureChecker.isFeatureAvailable(LabsFeature.QUEUE_EDITION)) {
            SwitchWithSubtitleItem switchWithSubtitleItem =
                    new SwitchWithSubtitleItem(
                            FormattedText.of("labs.feature.queueedition.title"),
                            FormattedText.of("labs.feature.queueedition.description.v2"),
                            labsManager.isEnabled(LabsFeature.QUEUE_EDITION),
                            new QueueEditionAction(this));
            items.add(switchWithSubtitleItem);
        }

        if (featureChecker.isFeatureAvailable(LabsFeature.CROSSFADING)) {
            // The stored crossfading duration, or 0 when nothing is stored.
            int duration = AppPreferences.getInstance().getInt("418195CAEDB",
                    0);
            FormattedValueItem formattedValueItem =
                    new FormattedValueItem(
                            FormattedText.of("title.crossfading.duration"),
                            SLEEP_TIMER_DURATION,
                            0,
                            duration,
                            2,
                            new CrossfadingAction(this));
            items.add(formattedValueItem);
        }

        if (featureChecker.isFeatureAvailable(LabsFeature.PRESS_PREVIEW)) {
            SwitchWithSubtitleItem pressPreview =
                    new SwitchWithSubtitleItem(
                            FormattedText.of("preview.title.presspreview"),
                            FormattedText.of("preview.description.presstohear"),
                            labsManager.isEnabled(LabsFeature.PRESS_PREVIEW),
                            new PressPreviewAction(this));
            items.add(pressPreview);
        }

        if (featureChecker.isFeatureAvailable(LabsFeature.SLEEP_TIMER)) {
            // Built through buildSleepTimerItem so the event handler reuses the same field.
            buildSleepTimerItem();
            items.add(sleepTimerItem);
        }

        if (featureChecker.isFeatureAvailable(LabsFeature.ALARM_CLOCK)) {
            long[] aux;
            long aux1, aux2;
            CharSequence subtitle = FormattedText.of("labs.feature.alarmclock.set");
            aux = AppPreferences.getInstance().getLongArray("alarm_clock_value");
            // With a stored value, its first two entries become the HH:MM subtitle and the
            // action's starting time; for example, {7, 5} shows "07:05". Otherwise the action
            // starts from the current hour and minute, and the subtitle prompts to set the alarm.
            if (aux != null || alarmSet) {
                aux1 = aux[0];
                aux2 = aux[1];
                subtitle = String.format(Locale.US, "%02d:%02d", aux1, aux2);
            } else {
                aux1 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                aux2 = Calendar.getInstance().get(Calendar.MINUTE);
            }

            TwoLineItem alarmClock =
                    new TwoLineItem(
                            FormattedText.of("labs.feature.alarmclock.title"),
                            subtitle,
                    new AlarmSetAction(this, aux1, aux2));
            items.add(alarmClock);

            // The cancel row appears only when an alarm value is stored or the alarm is flagged as
            // set.
            if (AppPreferences.getInstance().getLongArray("alarm_clock_value") != null || alarmSet){
                ResourceActionItem cancelAlarm =
                        new ResourceActionItem(
                                FormattedText.of("labs.feature.alarmclock.cancel"),
                                R.drawable.ic_close_black_18dp,
                                new AlarmCancelAction(this));
                items.add(cancelAlarm);
            }
        }

        if (featureChecker.isFeatureAvailable(LabsFeature.SHUFFLE_MY_MUSIC)) {
            SwitchWithSubtitleItem switchWithSubtitleItem =
                    new SwitchWithSubtitleItem(
                            "Shuffle My Music",
                            "Activate Shuffle My Music feature to have a shuffle tracklist from your favourites. You'll need to restart your app to have the feature.",
                            labsManager.isEnabled(LabsFeature.SHUFFLE_MY_MUSIC),
                            new ShuffleAction(this));
            items.add(switchWithSubtitleItem);
        }

        boolean hasPlayActions = featureChecker.isFeatureAvailable(LabsFeature.PLAY_ACTIONS);
        boolean showSongMix = featureChecker.isFeatureAvailable(LabsFeature.SONG_MIX);
        boolean showRecommendationFriend = featureChecker.isFeatureAvailable(LabsFeature.SOCIAL_MIX);

        // The MISC header is added only when at least one of the three rows below will follow it.
        boolean atLeaseOneCategoryVisible =
                hasPlayActions || showSongMix || showRecommendationFriend;

        if (atLeaseOneCategoryVisible) {
            items.add(new ListHeaderItem("MISC"));

            if (hasPlayActions) {
                SwitchWithSubtitleItem switchWithSubtitleItem =
                        new SwitchWithSubtitleItem(
                                FormattedText.of("labs.feature.playactions.title"),
                                FormattedText.of("labs.feature.playactions.description"),
                                labsManager.isEnabled(LabsFeature.PLAY_ACTIONS),
                                new PlayActionsAction(this));
                items.add(switchWithSubtitleItem);
            }

            if (showSongMix) {
                SwitchWithSubtitleItem songMix =
                        new SwitchWithSubtitleItem(
                                FormattedText.of("labs.feature.songmix.title"),
                                FormattedText.of("labs.feature.songmix.description"),
                                labsManager.isEnabled(LabsFeature.SONG_MIX),
                                new SongMixAction(this));
                items.add(songMix);
            }

            if (showRecommendationFriend) {
                SwitchWithSubtitleItem socialMix =
                        new SwitchWithSubtitleItem(
                                FormattedText.of("labs.feature.socialmix.title"),
                                FormattedText.of("labs.feature.socialmix.description"),
                                labsManager.isEnabled(LabsFeature.SOCIAL_MIX),
                                new SocialMixAction(this));
                items.add(socialMix);
            }

            if (items.size() > 0) {
                // Clears the visible flag of the final row. Because the header is added only when
                // a misc row follows, that row is always one of the misc rows.
                items.get(items.size() - 1).visible = false;
            }
        }

        // The same list instance is handed over each time.
        view.showItems(items);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SleepTimerEvent event) {
        sleepTimerEnd = event.remainingTime;
        new StringBuilder().append("onEventMainThread : remaining time : ").append(sleepTimerEnd);
        DebugLog.log();

        // The index is looked up before rebuilding, because buildSleepTimerItem replaces the field
        // with an object that is not yet in the list.
        int index = items.indexOf(sleepTimerItem);
        buildSleepTimerItem();
        items.set(index, sleepTimerItem);
        view.onItemChanged(index);
    }

    private void buildSleepTimerItem() {
        CharSequence subtitle;
        // Any value above 0, such as 90000, goes through TimeUtils.formatDuration for the
        // subtitle; 0 or less falls back to the set-timer prompt.
        if (sleepTimerEnd > 0) {
            subtitle = FormattedText.of("sleeptimer.sleep.in.time", TimeUtils.formatDuration(sleepTimerEnd));
        } else {
            subtitle = FormattedText.of("action.set.timer");
        }

        sleepTimerItem = new TwoLineItem(
                FormattedText.of("sleeptimer.title"),
                subtitle, new SleepTimerAction(this));
    }

    // used by the item actions when a feature switch is toggled
    static void setFeatureEnabled(LabsPresenterImpl presenter, LabsFeature labsFeature, boolean enabled) {
        // Saves the new state, reports it to the tracker, then logs the full enabled set. The row
        // list is not rebuilt here.
        presenter.labsManager.setEnabled(labsFeature, enabled);
        presenter.queueHelper.setLabActivated(labsFeature, enabled);
        LabsPrefs.logEnabledFeatures();
    }

    // rebuilds the whole item list and refreshes the view
    static void refreshItems(LabsPresenterImpl presenter) {
        // Cleared before buildItems because that method appends. onDataChanged then tells the
        // adapter to redraw every row.
        presenter.items.clear();
        presenter.buildItems();
        presenter.view.onDataChanged();
    }
}
