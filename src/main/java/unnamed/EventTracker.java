/*
 * Records timing samples and per-event settings through a content provider client, keeping one
 * stopwatch per event name. stopTimer restarts the named stopwatch. recordElapsed, if that
 * stopwatch is running, resets it and inserts the elapsed milliseconds stamped with the current
 * time in seconds. recordValue stores a minimum sample count for an event name. Inserts that fail
 * with IllegalArgumentException are dropped without notice.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class EventTracker {

    @NonNull
    public final CoachClient store;

    /**
     * Stopwatches are created on first use and never removed, so one remains per distinct event
     * name for the tracker's lifetime.
     */
    @NonNull
    private final Map<String, Stopwatch> timers = new Hashtable<>();

    public EventTracker(@NonNull Context context) {
        this(new CoachClient(context));
    }

    private EventTracker(@NonNull CoachClient expressStore) {
        this.store = expressStore;
    }

    /**
     * Starts timing the named event; a later recordElapsed with the same name reads this
     * stopwatch.
     */
    public final void stopTimer(@NonNull String eventName) {
        Stopwatch stopWatch = this.getTimer(eventName);
        stopWatch.clear();
        stopWatch.start();
    }

    public final void recordValue(@NonNull String eventName, int samplesCount) {
        CoachClient coachClient = this.store;
        ContentValues valueCV = new ContentValues();
        ContentValuesUtils.put(valueCV, ConfigsTable.ConfigsColumns.keyColumn.name, eventName, true);
        ContentValuesUtils.put(valueCV, ConfigsTable.ConfigsColumns.minSamplesCountColumn.name, Integer.valueOf(samplesCount), true);

        try {
            coachClient.contentResolver.insert(coachClient.uris.configsUri, valueCV);
        } catch (IllegalArgumentException ignored) {

        }
    }

    public final void recordElapsed(@NonNull String eventName) {
        Stopwatch stopWatch = this.getTimer(eventName);
        // Nothing is written unless the stopwatch is running, so a second call with no restart in
        // between records nothing.
        if (stopWatch.isRunning()) {
            stopWatch.reset();
            float timeElapsedMs = stopWatch.getElapsed(TimeUnit.MILLISECONDS);
            CoachClient coachClient = this.store;
            // Integer division drops the fraction, so 1,700,000,123,456 ms becomes 1,700,000,123
            // s.
            long timeLongSec = System.currentTimeMillis() / 1000L;
            ContentValues sampleCV = new ContentValues();
            SamplesTable.populateValues(sampleCV, timeLongSec, eventName, timeElapsedMs);

            try {
                coachClient.contentResolver.insert(coachClient.uris.samplesUri, sampleCV);
            } catch (IllegalArgumentException ignored) {

            }

        }
    }

    @NonNull
    private Stopwatch getTimer(@NonNull String eventName) {
        Stopwatch stopWatch = this.timers.get(eventName);
        if (stopWatch == null) {
            stopWatch = new Stopwatch();
            this.timers.put(eventName, stopWatch);
        }

        return stopWatch;
    }

    public interface Listener {
        @WorkerThread
        void onEvent(@NonNull StatsSummary summary);
    }
}
