/*
 * Builds a lyrics event. The Builder collects parameter writers in a map, and build writes them
 * all into one JSONObject. The log then stamps "ts" into that same object each time it is
 * serialized. Writers either set a top-level string or set a key inside a nested object, so the
 * result holds "action":{"type":"display"}, "container":"panel", "sng" and usually a top-level
 * "type".
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LyricsEventLog extends JsonEventLog {

    private static final String TAG = LyricsEventLog.class.getSimpleName();

    public static final class Builder {

        /**
         * The nested writer is keyed "actiontype" so it does not collide with the top-level "type"
         * key; adding an existing key replaces the earlier writer.
         */
        private final HashMap<String, ParamWriter> params = new HashMap<>(4);

        public Builder(@NonNull String sngId, int type) {
            if (TextUtils.isEmpty(FIELD_DISPLAY) == true) {
                new StringBuilder("buildParamJson error !!! empty field for ").append(FIELD_TYPE).append(" field");
                DebugLog.logInfo();
            }
            // Stores the nested action.type = "display" entry.
            params.put(new StringBuilder().append(KEY_ACTION).append(FIELD_TYPE).toString(), new NestedParam(KEY_ACTION, FIELD_TYPE, FIELD_DISPLAY));
            addParam(FIELD_CONTAINER, CONTAINER_PANEL);
            addParam(FIELD_SNG, sngId);
            // 0 gives "synchro" and 1 gives "full_text"; any other value leaves the top-level
            // "type" absent.
            switch (type) {
                case 0: addParam(FIELD_TYPE, TYPE_SYNC); break;
                case 1: addParam(FIELD_TYPE, TYPE_TEXT); break;
            }
        }

        /**
         * An empty value is logged but still stored; a null value ends up as no key at all, since
         * org.json's put with null removes the mapping.
         */
        public final void addParam(@NonNull String key, String value) {
            if (TextUtils.isEmpty(value) == true) {
                new StringBuilder("buildParamJson error !!! empty field for ").append(key).append(" field");
                DebugLog.logInfo();
            }
            params.put(key, new StringParam(key, value));
        }

        public LyricsEventLog build() {
            final JSONObject json = new JSONObject();
            try {
                // HashMap iteration order is unspecified, but the keys are distinct and
                // NestedParam creates its parent on demand, so the order does not change the
                // result.
                for (final ParamWriter pw : params.values()) {
                    pw.write(json);
                }
                DebugLog.logVerbose();
                json.toString(2);
                DebugLog.logVerbose();
            } catch (JSONException e) {
                // After a failure the partially written object is still wrapped and returned.
                e.printStackTrace();
            }
            return new LyricsEventLog(json);
        }
    }

    interface ParamWriter {
        void write(JSONObject json) throws JSONException;
    }

    static final class StringParam implements ParamWriter {

        private final String key;
        private final String value;

        public StringParam(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        @Override public final void write(final JSONObject json) throws JSONException {
            json.put(this.key, this.value);
        }
    }

    static final class NestedParam implements ParamWriter {

        private final String parent;
        private final String key;
        private final String value;

        public NestedParam(final String parent, final String key, final String value) {
            this.parent = parent;
            this.key = key;
            this.value = value;
        }

        @Override public final void write(final JSONObject json) throws JSONException {

            // optJSONObject gives null when the parent is missing or is not an object; in that
            // case a new object is put under the parent key, and later nested writers with the
            // same parent share it.
            JSONObject nested = json.optJSONObject(this.parent);
            if (nested == null) {
                nested = new JSONObject();
                json.put(this.parent, nested);
            }
            nested.put(this.key, this.value);
        }
    }

    private static final String CONTAINER_PANEL = "panel";

    private static final String FIELD_DISPLAY = "display";
    private static final String FIELD_CONTAINER = "container";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_SNG = "sng";

    private static final String KEY_ACTION = "action";

    private static final String TYPE_SYNC = "synchro";
    private static final String TYPE_TEXT = "full_text";

    /**
     * Owned and mutated by this log: every serialization writes "ts" into this same object.
     */
    private final JSONObject params;

    public LyricsEventLog(@NonNull JSONObject params) {
        this.params = params;
    }

    @Nullable
    private String buildJson(long timestamp) {
        try {
            // Overwrites any earlier "ts", so repeated calls carry the latest timestamp in
            // seconds.
            params.put("ts", timestamp / 1000l);
            return params.toString();
        } catch (JSONException e) {
            DebugLog.logDebug();
        }
        return null;
    }

    @NonNull public final String getEventName() { return "lyrics"; }

    @Override @Nullable
    public String toJsonPlain(long timestamp) { return buildJson(timestamp); }

    @Override @Nullable
    public String toJsonTimed(long timestamp) { return buildJson(timestamp); }
}
