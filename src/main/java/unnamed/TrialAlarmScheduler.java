/*
 * Drives reminder notifications from a persisted progress state and the user's licence, and also
 * requests music-feed data for QueueListener subscribers and prunes the feed image cache. The
 * single instance subscribes to the licence holder's observable. BooleanListener reacts to each
 * licence by setting or cancelling the type 2 and type 3 alarms and by raising currentState
 * through setCurrentState, which saves it under alarm_last_state. Alarms are AlarmManager
 * broadcasts to AlarmReceiver whose request code is the alarm type. The last link and text are
 * saved, so rescheduleSavedAlarm can rebuild an alarm from preferences alone.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.analytics.AlarmReceiver;
import com.garlemex.core.data.model.policy.LicenceParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrialAlarmScheduler extends WeakListenerRegistry {
    public static final String TAG = TrialAlarmScheduler.class.getCanonicalName();
    /**
     * Static flag read by shouldCleanFeedImageCache; once it is true it stays true for the life of
     * the class.
     */
    private static boolean cacheCleaned = false;
    /**
     * Holds the type given to the latest scheduleAlarm, and any cancelAlarm call resets it to -1
     * whatever type it cancels.
     */
    private static int lastAlarmType = -1;
    private static TrialAlarmScheduler INSTANCE = null;
    /**
     * Progress value the alarm logic compares against. The code uses 1 to 7, with 3 and 4 allowing
     * the no-stream alarm and 5 and 6 allowing the trial alarm.
     */
    public int currentState = 1;
    /**
     * Last user id passed to refreshForUser, compared case-insensitively to skip repeat refreshes.
     */
    private String lastUserId;

    @Nullable
    private Disposable subscription;
    /**
     * Filled lazily by cancelAlarm; the static scheduling methods look up their own AlarmManager
     * instead.
     */
    public AlarmManager alarmManager;
    public Context context;
    /**
     * Supplies both the licence observable and the licence returned by getFeed for notification
     * text.
     */
    @NonNull
    public LicenceHolder licenceStore;

    /**
     * Adapts a feed request's lifecycle to QueueListener callbacks. Only createStateFor,
     * clearState and clearStateFor do any work.
     */
    final class FeedCacheTask extends StateEvent {
        boolean forceRefresh;
        boolean listOnly;

        public FeedCacheTask(StateObserver observer, boolean refresh, boolean listOnly) {
            super(observer);
            this.forceRefresh = refresh;
            this.listOnly = listOnly;
        }

        @Override // unnamed.StateEvent
        protected final void createState(BaseRequest request) {
        }

        @Override // unnamed.StateEvent
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((QueueListener) listener).onRequest(this.forceRefresh, request);
        }

        @Override // unnamed.StateEvent
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }

        @Override // unnamed.StateEvent
        protected final void beginCycle() {
        }

        /**
         * Runs the cache check once per finished feed request; after the first clean, cacheCleaned
         * makes the check return at once.
         */
        @Override // unnamed.StateEvent
        protected final void clearState(BaseRequest request) {
            if (shouldCleanFeedImageCache()) {
                performCleanOfFeedImageCache();
            }
        }

        @Override // unnamed.StateEvent
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            // Payload layout: slot 0 is the item list and slot 3 the completeness flag. Slots 1
            // and 2 must still hold Integers for the casts to pass, even though their values are
            // dropped.
            List feedItems = (List) request.payload[0];
            ((Integer) request.payload[1]).intValue();
            ((Integer) request.payload[2]).intValue();
            boolean isComplete = ((Boolean) request.payload[3]).booleanValue();
            // List-only tasks drop forceRefresh and completeness; other tasks pass both to
            // onItemsLoaded.
            if (this.listOnly) {
                ((QueueListener) listener).onItems(feedItems);
            } else {
                ((QueueListener) listener).onItemsLoaded(this.forceRefresh, feedItems, isComplete);
            }
        }
    }

    /**
     * The subscription is made before the saved state is read, so a licence emitted during
     * subscribe is handled while currentState still holds its initial 1.
     */
    private TrialAlarmScheduler(Context context, MediaInfo2 page) {
        super(page);
        Logger.debug();
        this.context = context;
        LicenceHolder feedSource = AppComponents.getApplicationComponent(context).getLicenceHolder();
        this.licenceStore = feedSource;
        this.subscription = ((Observable) feedSource.licence).subscribe(new BooleanListener());
        // Restores the state saved by setCurrentState, defaulting to 1 when none is stored.
        this.currentState = AppPreferences.getInstance(this.context).getInt("alarm_last_state", 1);
        new StringBuilder("initCurrentState, mCurrentState : ").append(this.currentState);
        Logger.debug();
    }

    /**
     * Created on the first call; later calls return that instance and ignore their context and
     * page arguments.
     */
    public static TrialAlarmScheduler getInstance(Context context, MediaInfo2 page) {
        if (INSTANCE == null) {
            INSTANCE = new TrialAlarmScheduler(context, page);
        }
        return INSTANCE;
    }

    /** Cancels the three trial reminder alarms (types 1 to 3); the alarm clock (type 4) stays. */
    public final void cancelAll() {
        for (int type = 1; type <= 3; type++) {
            cancelAlarm(this.context, type);
        }
    }

    /** Takes the notification of the given id off the screen. */
    public final void cancelNotification(int id) {
        ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Rebuilds an AlarmReceiver intent with the type as request code, so the PendingIntent matches
     * the one scheduleAlarm created. PendingIntent matching ignores extras, so the request code
     * alone picks the alarm.
     */
    public final void cancelAlarm(@NonNull Context context, int type) {
        Logger.debug();
        if (this.alarmManager == null) {
            this.alarmManager = (AlarmManager) context.getSystemService("alarm");
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("intent_alarm_type", type);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, type, intent, 134217728);
        this.alarmManager.cancel(broadcast);
        lastAlarmType = -1;
    }

    /**
     * Types 1 and 3 ignore the licence. Type 2 reads the licence option, so it needs a non-null
     * licence, and it picks a different text key when that option is TRIAL. Any other type yields
     * null.
     */
    @Nullable
    public static String getNotificationText(int type, Licence licence) {
        switch (type) {
            case 1:
                return FormattedText.of("notification.goahead.noreg.v2").toString();
            case 2:
                LicenceParser.LicenceOption licenceOption = licence.getLicenceOption();
                if (licenceOption != null && licenceOption.type == LicenceParser.LicenceOption.Type.TRIAL) {
                    return FormattedText.of("notification.goahead.regbutnostream.v2").toString();
                }
                return FormattedText.of("notification.goahead.activatetrial.v2").toString();
            case 3:
                return FormattedText.of("notification.goahead.activatetrial").toString();
            default:
                return null;
        }
    }

    /**
     * Rebuilds at most one alarm from saved preferences: state 2 maps to type 1, state 4 to type 2
     * and state 6 to type 3, each only while its displayed flag is unset. The alarm is set for the
     * current moment, so it fires right away.
     */
    public static void rescheduleSavedAlarm(Context context) {
        Logger.debug();
        int lastState = AppPreferences.getInstance(context).getInt("alarm_last_state", 1);
        String utm = AppPreferences.getInstance(context).getString("alarm_last_utm", null);
        String text = AppPreferences.getInstance(context).getString("alarm_last_text", null);
        boolean showNoStreamAlarm = false;
        boolean showNoRegAlarm = lastState == 2 && !AppPreferences.getInstance(context).getBoolean("alarm_app_opened_user_not_reg_displayed", false);
        if (showNoRegAlarm) {
            // When the saved link or text is missing, the type's default pair replaces both.
            if (TextUtils.isEmpty(utm) || TextUtils.isEmpty(text)) {
                utm = "musicapp://www.musicapp.example/register?utm_source=musicapp&utm_medium=notification&utm_content=opennoreg_24h&utm_campaign=crm-product";
                text = FormattedText.of("notification.goahead.noreg").toString();
            }
            scheduleAlarm(context, Calendar.getInstance(), 1, utm, text);
            return;
        }
        if (lastState == 4 && !AppPreferences.getInstance().getBoolean("alarm_no_stream_displayed", false)) {
            showNoStreamAlarm = true;
        }
        if (showNoStreamAlarm) {
            if (TextUtils.isEmpty(utm) || TextUtils.isEmpty(text)) {
                utm = "musicapp://www.musicapp.example/home?utm_source=musicapp&utm_medium=notification&utm_content=regnostream_24h&utm_campaign=crm-product";
                text = FormattedText.of("notification.goahead.regbutnostream").toString();
            }
            scheduleAlarm(context, Calendar.getInstance(), 2, utm, text);
        } else if (lastState == 6 && !AppPreferences.getInstance().getBoolean("alarm_no_trial_displayed", false)) {
            if (TextUtils.isEmpty(utm) || TextUtils.isEmpty(text)) {
                utm = "musicapp://www.musicapp.example/home?utm_source=musicapp&utm_medium=notification&utm_content=streamnotrial_24h&utm_campaign=crm-product";
                text = FormattedText.of("notification.goahead.activatetrial").toString();
            }
            scheduleAlarm(context, Calendar.getInstance(), 3, utm, text);
        }
    }

    /**
     * Sets the displayed flag for alarm types 1 to 3, which the schedulers of that type check
     * before setting it again; other types change nothing.
     */
    public static void markAlarmDisplayed(Context context, int type) {
        Logger.debug();
        switch (type) {
            case 1:
                AppPreferences.getInstance(context).putBoolean("alarm_app_opened_user_not_reg_displayed", true);
                AppPreferences.getInstance(context).clear();
                return;
            case 2:
                AppPreferences.getInstance(context).putBoolean("alarm_no_stream_displayed", true);
                AppPreferences.getInstance(context).clear();
                return;
            case 3:
                AppPreferences.getInstance(context).putBoolean("alarm_no_trial_displayed", true);
                AppPreferences.getInstance(context).clear();
                return;
            default:
                return;
        }
    }

    /**
     * Saves the link and text under alarm_last_utm and alarm_last_text for rescheduleSavedAlarm.
     * Because the type is the request code, each type has its own PendingIntent, which cancelAlarm
     * finds by the same code.
     */
    public static void scheduleAlarm(Context context, Calendar calendar, int type, String utm, String text) {
        Logger.debug();
        lastAlarmType = type;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("intent_alarm_type", type);
        intent.putExtra("intent_alarm_utm", utm);
        intent.putExtra("intent_alarm_message", text);
        AppPreferences.getInstance(context).putString("alarm_last_utm", utm);
        AppPreferences.getInstance(context).putString("alarm_last_text", text);
        AppPreferences.getInstance(context).clear();
        PendingIntent broadcast = PendingIntent.getBroadcast(context, type, intent, 134217728);
        alarmManager.set(0, calendar.getTimeInMillis(), broadcast);
    }

    /**
     * Stores the array as strings under alarm_clock_value, where restoreAlarmClock reads it back,
     * then schedules a type 4 broadcast; a null array stores null.
     */
    public static void scheduleAlarmClock(Context context, Calendar calendar, @NonNull long[] alarmClock) {
        String[] values;
        PreferenceWrapper preferenceStore = AppPreferences.getInstance(context);
        if (alarmClock == null) {
            values = null;
        } else {
            values = new String[alarmClock.length];
        }
        if (alarmClock != null) {
            for (int n = 0; n < alarmClock.length; n++) {
                values[n] = String.valueOf(alarmClock[n]);
            }
        }
        preferenceStore.putStringArray("alarm_clock_value", values);
        AppPreferences.getInstance(context).clear();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("intent_alarm_type", 4);
        intent.putExtra("intent_alarm_message", "ALARM_CLOCK_IDENTIFIER");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 4, intent, 1073741824);
        // A time already passed is moved forward by 24 in calendar field 11 before scheduling.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(11, 24);
        }
        // From Lollipop on, the same PendingIntent serves as both the alarm-clock show intent and
        // the operation. Older versions repeat it every 86,400,000 ms, which is one day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), broadcast), broadcast);
        } else {
            alarmManager.setRepeating(0, calendar.getTimeInMillis(), 86400000L, broadcast);
        }
    }

    @Nullable
    public static String getAlarmUrl(int type) {
        switch (type) {
            case 1:
                return "musicapp://www.musicapp.example/register?utm_source=musicapp&utm_medium=notification&utm_content=opennoreg_24h&utm_campaign=crm-product";
            case 2:
                return "musicapp://www.musicapp.example/home?utm_source=musicapp&utm_medium=notification&utm_content=regnostream_24h&utm_campaign=crm-product";
            case 3:
                return "musicapp://www.musicapp.example/home?utm_source=musicapp&utm_medium=notification&utm_content=streamnotrial_24h&utm_campaign=crm-product";
            default:
                return null;
        }
    }

    /**
     * Needs at least two stored values: the first goes into field 11, the second into field 12,
     * and field 13 is zeroed. For example, a stored [7, 30] sets 7 and 30, and scheduleAlarmClock
     * saves the same array again.
     */
    public static void restoreAlarmClock(@NonNull Context context) {
        long[] alarmClock = AppPreferences.getInstance(context).getLongArray("alarm_clock_value");
        if (alarmClock != null && alarmClock.length >= 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(11, (int) alarmClock[0]);
            calendar.set(12, (int) alarmClock[1]);
            calendar.set(13, 0);
            scheduleAlarmClock(context, calendar, alarmClock);
        }
    }

    /**
     * With a TRIAL option, state 4 tries the no-stream alarm. States 5 and 6 set the type 3 alarm
     * at getEveningTime and move to 6 while alarm_no_trial_displayed is unset. With any other
     * licence, states 6 and 7 move to 7 and cancel type 3, and state 4 tries the no-stream alarm.
     * A null licence and all other states change nothing.
     */
    private class BooleanListener implements Consumer<Licence> {
        @Override // io.reactivex.functions.Consumer
        public final void accept(Licence licence) {
            boolean trialAlarmAllowed;
            if (licence != null) {
                LicenceParser.LicenceOption licenceOption = licence.getLicenceOption();
                if (licenceOption != null && licenceOption.type == LicenceParser.LicenceOption.Type.TRIAL) {
                    Logger.debug();
                    if (TrialAlarmScheduler.this.currentState < 5) {
                        if (TrialAlarmScheduler.this.currentState == 4) {
                            scheduleNoStreamAlarm();
                            return;
                        } else {
                            new StringBuilder("userCouldActivateATrialOffer, do nothing, mCurrentState :").append(TrialAlarmScheduler.this.currentState);
                            Logger.debug();
                            return;
                        }
                    }
                    // The state is at least 5 here, so only 5 and 6 pass.
                    if (TrialAlarmScheduler.this.currentState < 5 || TrialAlarmScheduler.this.currentState > 6) {
                        trialAlarmAllowed = false;
                    } else {
                        trialAlarmAllowed = !AppPreferences.getInstance(TrialAlarmScheduler.this.context).getBoolean("alarm_no_trial_displayed", false);
                    }
                    if (!trialAlarmAllowed) {
                        new StringBuilder("setAlarmForTrialNotConsume, block, mCurrentState : ").append(TrialAlarmScheduler.this.currentState);
                        Logger.debug();
                        return;
                    }
                    Logger.debug();
                    Calendar eveningTime = getEveningTime();
                    // Cancelling first clears the old type 3 alarm, and scheduleAlarm then sets
                    // lastAlarmType back to 3 after cancelAlarm reset it to -1.
                    TrialAlarmScheduler.this.cancelAlarm(TrialAlarmScheduler.this.context, 3);
                    TrialAlarmScheduler.scheduleAlarm(TrialAlarmScheduler.this.context, eveningTime, 3, TrialAlarmScheduler.getAlarmUrl(3), TrialAlarmScheduler.getNotificationText(3, TrialAlarmScheduler.this.licenceStore.getFeed()));
                    // From 5 this raises the state; from 6 setCurrentState rejects the equal value
                    // and the state stays 6.
                    TrialAlarmScheduler.this.setCurrentState(6);
                    return;
                }
                Logger.debug();
                if (TrialAlarmScheduler.this.currentState < 6 || TrialAlarmScheduler.this.currentState >= 8) {
                    if (TrialAlarmScheduler.this.currentState == 4) {
                        scheduleNoStreamAlarm();
                        return;
                    } else {
                        new StringBuilder("userDoesNotHaveATrialOffer, do nothing, mCurrentState :").append(TrialAlarmScheduler.this.currentState);
                        Logger.debug();
                        return;
                    }
                }
                // Raised before cancelling. From 7 the call is rejected, but the type 3 alarm is
                // still cancelled.
                TrialAlarmScheduler.this.setCurrentState(7);
                TrialAlarmScheduler.this.cancelAlarm(TrialAlarmScheduler.this.context, 3);
            }
        }
    }

    /**
     * Adds one to field 6 when field 11 is already 18 or more, then sets field 11 to 18 and field
     * 12 to 0. For example, field 11 at 20 bumps field 6 first, while at 9 it does not; all other
     * fields keep their current values.
     */
    public static Calendar getEveningTime() {
        Calendar instance = Calendar.getInstance();
        AppSettings.isOfflineMode();
        if (instance.get(11) >= 18) {
            instance.add(6, 1);
        }
        instance.set(11, 18);
        instance.set(12, 0);
        return instance;
    }

    private void scheduleNoStreamAlarm() {
        // Allowed only in state 3 or 4 while alarm_no_stream_displayed is unset; otherwise a
        // warning is logged and nothing changes.
        boolean noStreamAlarmAllowed = this.currentState >= 3 && this.currentState <= 4 && !AppPreferences.getInstance(this.context).getBoolean("alarm_no_stream_displayed", false);
        if (noStreamAlarmAllowed) {
            Logger.debug();
            Calendar eveningTime = getEveningTime();
            cancelAlarm(this.context, 2);
            scheduleAlarm(this.context, eveningTime, 2, getAlarmUrl(2), getNotificationText(2, this.licenceStore.getFeed()));
            // From 3 this raises the state to 4; from 4 the call is rejected and the state stays
            // 4.
            setCurrentState(4);
            return;
        }
        Logger.warn();
    }

    /**
     * Sums file lengths recursively. Directories add nothing themselves, and one whose listFiles
     * returns null counts as 0.
     */
    private long directorySize(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return 0L;
            }
            long size = 0;
            for (File child : listFiles) {
                size += directorySize(child);
            }
            return size;
        }
        return 0 + file.length();
    }

    // The feed image cache is cleaned at most once per process, and only when it exceeds about 1 MB.
    private boolean shouldCleanFeedImageCache() {
        // Starts true and is cleared only when the size is at most 1,000,000 bytes, so exactly
        // 1,000,000 bytes means no clean.
        boolean shouldClean = true;
        if (cacheCleaned || MediaStore.getStorageDir() == null) {
            return false;
        }
        long size = directorySize(new File(String.format("%s/%s/%s", MediaStore.getStorageDir(), "images", "feed_card")));
        Logger.debug();
        if (size <= 1000000L) {
            shouldClean = false;
        }
        Logger.debug();
        return shouldClean;
    }

    // Deletes cached feed images older than a week.
    private void performCleanOfFeedImageCache() {
        File cacheDir = new File(String.format("%s/%s/%s", MediaStore.getStorageDir(), "images", "feed_card"));
        // The size is measured again here and logged, and it is not reduced as files are deleted.
        long size = directorySize(cacheDir);
        Logger.debug();
        if (size > 1000000L) {
            List<File> files = listFilesRecursive(cacheDir);
            long currentTimeMillis = System.currentTimeMillis();
            for (File file : files) {
                // 604,800,000 ms is 7 × 24 × 3,600,000. The result of delete is not checked, so a
                // file that cannot be removed simply stays.
                if (currentTimeMillis - file.lastModified() > 604800000L) {
                    new StringBuilder("performCleanOfFeedImageCache delete old file path: ").append(file.getPath())
                            .append(", new total space = ").append(size).append("time : ").append(file.lastModified());
                    Logger.debug();
                    file.delete();
                }
            }
        }
        // Set whether or not anything was deleted, so no second attempt is made in this process.
        cacheCleaned = true;
    }

    /**
     * A list-only fetch without a user id, so listeners receive onItems and not onItemsLoaded.
     */
    public final void syncFromServer() {
        MusicFeedRequest request = new MusicFeedRequest(new FeedCacheTask(this, false, true), this.dispatcher);
        new RequestManager2().send(request);
    }

    /**
     * Accepts only a higher state or a reset to 1 and saves it under alarm_last_state. For
     * example, from 4, setting 3 is rejected with a warning, 6 is stored, and 1 is always stored.
     */
    public final void setCurrentState(int state) {
        Logger.debug();
        if (state > this.currentState || state == 1) {
            this.currentState = state;
            AppPreferences.getInstance(this.context).putInt("alarm_last_state", this.currentState);
            AppPreferences.getInstance(this.context).clear();
            return;
        }
        new StringBuilder("setCurrentState, block, mCurrentState : ").append(this.currentState);
        Logger.warn();
    }

    /**
     * Narrows registration to QueueListener, the type FeedCacheTask casts listeners to.
     */
    public final void addListener(QueueListener queueListener) {
        super.addListener(queueListener);
    }

    public final void refreshForUser(String userId) {
        // Null ids are ignored, and the same id again, in any letter case, sends nothing.
        // lastUserId is updated before the request is sent, so a second call with that id does not
        // retry a failed request.
        if (userId != null && (this.lastUserId == null || !this.lastUserId.equalsIgnoreCase(userId))) {
            this.lastUserId = userId;
            MusicFeedRequest request = new MusicFeedRequest(new FeedCacheTask(this, false, false), this.dispatcher, true, userId);
            new RequestManager2().send(request);
        }
    }

    public final void refreshDefault() {
        // A forced refresh sent with user id "0" and the false flag, unlike refreshForUser.
        MusicFeedRequest request = new MusicFeedRequest(new FeedCacheTask(this, true, false), this.dispatcher, false, "0");
        new RequestManager2().send(request);
    }

    public final void removeListener(QueueListener queueListener) {
        super.removeListener(queueListener);
    }

    /**
     * Collects only non-directory paths, depth first; a directory whose listFiles returns null
     * contributes nothing.
     */
    private List<File> listFilesRecursive(File file) {
        ArrayList files = new ArrayList();
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    files.addAll(listFilesRecursive(child));
                }
            }
        } else {
            files.add(file);
        }
        return files;
    }

    /**
     * setCurrentState(3) takes effect only from states 1 and 2 and is rejected from 3 upward.
     * scheduleNoStreamAlarm then sets the type 2 alarm only if the state is now 3 or 4, so from
     * state 5 on only the type 1 cancellation happens.
     */
    public final void resetAlarms() {
        Logger.debug();
        setCurrentState(3);
        cancelAlarm(this.context, 1);
        scheduleNoStreamAlarm();
    }
}
