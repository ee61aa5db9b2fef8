/*
 * Turns a cast media queue item back into a local queue item by reading the track id and context
 * from the item's custom data. When IdGenerator finds an existing entry in the given list for the
 * track, that entry is reused. Otherwise a new playable is built from the track and an analytics
 * context for the chromecast category and the given user. Missing JSON keys are logged and produce
 * a null track or context.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsConstants.AnalyticsCategory;
import unnamed.AnalyticsEvent.AnalyticsEventBuilder;

public class MediaQueueItemToTrack implements SimpleConverter<MediaQueueItem, QueueItem> {

    @NonNull
    private final List<? extends QueueItem> items;
    @Nullable
    private final String userId;

    public MediaQueueItemToTrack(@NonNull List<? extends QueueItem> items, @Nullable String userId) {
        this.items = items;
        this.userId = userId;
    }

    @Nullable
    private static PlayableTrack parseTrack(JSONObject data) {
        try {
            // This expects the shape {"track":{"id":...}}, which is what
            // TrackToMediaQueueItem.putTrack writes.
            return TrackUtils.loadTrack(data.getJSONObject("track").getString("id"));
        } catch (JSONException je) {
            DebugLog.warn();
            return null;
        }
    }

    @Nullable
    private AnalyticsConstants parseContext(JSONObject data) {
        try {
            JSONObject contextInfo = data.getJSONObject("context");
            String cxtType = contextInfo.getString("type");
            String cxtId = contextInfo.getString("id");
            // The type string is the ContextType name that TrackToMediaQueueItem.putContext wrote,
            // and the id becomes the analytics source id.
            ContextType contextType = QueueContext.contextTypeOf(cxtType);
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder(AnalyticsCategory.chromecast, userId);
            builder.field = contextType.sourceKind;
            return builder.withSource(contextType.sourceType, cxtId).build();
        } catch (JSONException e) {
            DebugLog.warn();
            return null;
        }
    }

    @Override
    public final QueueItem convert(MediaQueueItem source) {
        // Only JSONException is caught in the parsers, so items must carry custom data.
        JSONObject data = source.getMedia().getCustomData();
        PlayableTrack track = parseTrack(data);
        QueueItem item = IdGenerator.generate(track, items, false);
        // When no existing entry matches, createPlayable returns null if the track or the context
        // failed to parse, so convert can return null.
        if (item == null)
            item = QueueItemFactory.createPlayable(track, parseContext(data));
        return item;
    }

    public static final String TAG = MediaQueueItemToTrack.class.getSimpleName();
}
