/*
 * Media event that describes the playable item it was built for. The base media JSON gets the
 * item's runtime class name, its boolean flags and, for group items, a payload. Instances come
 * only from Builder, whose create passes the inherited info and the item on to the media base
 * class.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfoRequest extends MediaEventJson {

    private static final String TAG = ContentInfoRequest.class.getSimpleName();

    private ContentInfoRequest(@NonNull Builder builder) {
        super(builder.info, builder.item);
    }

    @NonNull
    @Override
    protected final JSONObject buildMediaJson() throws JSONException {

        final JSONObject obj = super.buildMediaJson();

        final PlayableTrack item = this.episode;

        obj.put("class_name", item.getClass().getSimpleName());
        obj.put("is_favorite", item.isFavorite());
        obj.put("is_favorite", item.isFavoriteInLibrary());
        obj.put("is_user", item.isUser());
        obj.put("is_direct_streaming", item.isDirectStreaming());
        obj.put("is_external_live_streaming", item.isExternalLiveStreaming());

        // Only GroupBase items carry payload_data; for other tracks the key is absent.
        if (item instanceof GroupBase) {

            obj.put("payload_data", ((GroupBase) item).payload);
        }

        return obj;
    }


    public static final class Builder extends AnalyticsEventJson.Builder {

        @NonNull final PlayableTrack item;

        public Builder(@NonNull PlayableTrack item) {
            super();
            this.item = item;
        }

        @Override
        protected final TechlogEvent.EventData create() {
            return new ContentInfoRequest(this);
        }

    }
}
