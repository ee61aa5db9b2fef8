/*
 * Passes all its collaborators unchanged to LogSource and adds only two things: the request type
 * name and the request parameters made from a list of entries.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

/**
 * The finished listens: sent in batches as the "stream_sbatch" request, whose body is the JSON
 * array of the listens as given.
 */
public final class FlushLogSource extends LogSource {

    public FlushLogSource(@NonNull MediaInfo2 mediaInfo,
                          @NonNull PositionHolder serverClock,
                          @NonNull CarrierInfo connectivity,
                          @NonNull PlayerListener logger,
                          @NonNull ContentRequester requester,
                          @NonNull TypedRequestFactory requestFactory,
                          @NonNull ConverterFactory converters) {
        super(mediaInfo, serverClock, connectivity, logger, requester, requestFactory, converters);
    }

    @NonNull
    @Override
    protected final String getRequestType() {
        return "stream_sbatch";
    }

    @NonNull
    @Override
    protected final TypedBundle buildParams(@NonNull List<String> entries) {
        // Entries are joined as they are, so each must already be a JSON value. For example,
        // {"a":1} and {"b":2} give the logs value [{"a":1},{"b":2}], and an empty list gives [].
        return new TypedBundle.Builder().putString("logs", "[" + TextUtils.join(",", entries) + "]").build();
    }
}
