/*
 * Wraps technical log data as the "techlog_android" event made of a Category and an EventData
 * payload. Static factories pair each category with its payload class, and buildJson writes {"ts",
 * "category", "data"}, where the payload's fillJson fills "data". Both toJson methods return the
 * same string, or null when the category or data is null or building throws. createPlayerError is
 * the exception: it returns a mutable Event holding a builder instead of a TechlogEvent.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class TechlogEvent extends JsonEventLog {

    private static final String TAG = TechlogEvent.class.getSimpleName();

    private Category category;
    private EventData data;

    private TechlogEvent(final Category category, final EventData data) {
        this.category = category;
        this.data = data;
    }

    /**
     * The byte argument is ignored; it only makes a public constructor next to the private
     * two-argument one.
     */
    public TechlogEvent(final Category category, final EventData data, final byte unused) {
        this(category, data);
    }

    /**
     * No TechlogEvent is built here; the caller gets the player_error category with an
     * ErrorRequest.Builder to finish later.
     */
    @NonNull
    public static Event createPlayerError(@NonNull final PlayableTrack track,
                                          @NonNull final String message,
                                          @NonNull final String tag) {
        final Event event = new Event();
        event.category = Category.player_error;
        event.data = new ErrorRequest.Builder(track, message, tag);
        return event;
    }

    @NonNull
    public static TechlogEvent createCoach(@NonNull final StatsSummary value) {
        return new TechlogEvent(Category.coach, new SamplingStatsJson(value));
    }

    @NonNull
    public static TechlogEvent createFake(@NonNull final NetworkInfoProvider networkInfoProvider, final int fakeGroupSize) {
        return new TechlogEvent(Category.fake, new RandomRequest(networkInfoProvider, fakeGroupSize));
    }

    /**
     * A null bundle gives null instead of an event, so callers must handle a missing result.
     */
    @Nullable
    public static TechlogEvent createLyricsParsingError(@NonNull final NetworkInfoProvider networkInfoProvider,
                                                        @Nullable final Bundle errorBundle) {
        if (errorBundle == null) {
            return null;
        }
        return new TechlogEvent(Category.lyrics_parsing_error, new LyricsErrorRequest(networkInfoProvider, errorBundle));
    }

    @NonNull
    public static TechlogEvent createPokedexProfiling(@NonNull final NetworkInfoProvider networkInfoProvider, @NonNull final IndexStatsEvent.IndexStats stats) {
        return new TechlogEvent(Category.pokedex_profiling, new IndexStatsEvent(networkInfoProvider, stats));
    }

    @NonNull
    public static TechlogEvent createSpongeError(@NonNull final NetworkInfoProvider networkInfoProvider, @NonNull final ErrorEvent.ErrorInfo errorInfo) {
        return new TechlogEvent(Category.sponge_error, new ErrorEvent(networkInfoProvider, errorInfo));
    }


    public static TechlogEvent createAwarenessHeadphonesClick(@NonNull final NetworkInfoProvider networkInfoProvider, final String eventName) {
        return new TechlogEvent(Category.awareness_headphones_click, new AwarenessEventJson(networkInfoProvider, eventName));
    }

    public static TechlogEvent createPlayerAction(@NonNull final NetworkInfoProvider networkInfo, @NonNull final String displayedActionType, @NonNull final String source) {
        return new TechlogEvent(Category.player_action, new ActionRequest(networkInfo, displayedActionType, source));
    }

    @NonNull
    public static TechlogEvent createMp3128FormatMissing(@NonNull NetworkInfoProvider netWorkInfo, @NonNull final String mediaId,
                                                         @Nullable final String streamType) {
        return new TechlogEvent(Category.mp3_128_format_missing, new SongRequest(netWorkInfo, mediaId, streamType));
    }

    /**
     * A payload writes its own keys into the object it is given, which buildJson nests under
     * "data".
     */
    public abstract static class EventData {
        protected abstract void fillJson(JSONObject obj);
    }

    @Nullable
    private JSONObject buildJson(final long time) {
        try {
            final JSONObject event = new JSONObject();
            // The time is written in whole seconds before the checks, but a null category or null
            // data still makes the whole result null.
            event.put("ts", time / 1000);

            if (category == null) {
                return null;
            }
            event.put("category", category.name());

            if (data == null) {
                return null;
            }
            final JSONObject jsonData = new JSONObject();

            // Payloads such as IndexStatsEvent and ErrorEvent catch their own JSONExceptions, so
            // "data" can hold only part of their keys without this method failing.
            data.fillJson(jsonData);

            event.put("data", jsonData);

            new StringBuilder("buildParamJson :").append(event.toString());
            DebugLog.logMessage();

            return event;
        } catch (Exception e) {
            DebugLog.logError();
            return null;
        }
    }

    @NonNull
    public final String getName() {
        return "techlog_android";
    }

    @Override
    public final String toJsonPlain(final long time) {
        final JSONObject j = this.buildJson(time);
        return j != null ? j.toString() : null;
    }

    @Override
    public final String toJsonTimed(final long time) {
        final JSONObject j = this.buildJson(time);
        return j != null ? j.toString() : null;
    }

    /**
     * The constant name is written unchanged as the "category" value, so renaming a constant
     * changes the logged data.
     */
    public enum Category {
        player_error,
        mp3_128_format_missing,
        fake,
        lyrics_parsing_error,
        player_action,
        rewarded_ads,
        pokedex_profiling,
        external_content_warning,
        awareness_headphones_click,
        coach,
        wrong_fallback_id,
        sponge_error;
    }

    /**
     * A mutable holder whose data is a builder, returned by createPlayerError.
     */
    public static final class Event {
        public Category category;
        public AnalyticsEventJson.Builder<? extends AnalyticsEventJson.Builder, ? extends EventData> data;
    }

}
