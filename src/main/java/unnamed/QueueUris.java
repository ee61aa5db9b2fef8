package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * The uris of the queue content provider (authority "<package>.queue") that QueueProvider reads
 * and writes: the queue entries, the items (contexts the entries were added from), the channel
 * row and the stored name/value settings.
 */
public final class QueueUris {

    @NonNull
    public final Uri baseUri;
    @NonNull
    public final Uri itemsUri;
    @NonNull
    public final Uri channelUri;
    @NonNull
    public final Uri valuesUri;
    /** Inserting here adds the entries at the end of the queue. */
    @NonNull
    public final Uri appendUri;
    /** Inserting here adds the entries right after the playing one. */
    @NonNull
    public final Uri nextUri;
    @NonNull
    private final Uri queueUri;

    public QueueUris(@NonNull Context context) {
        baseUri = Uri.parse("content://" + context.getPackageName() + ".queue");
        itemsUri = Uri.withAppendedPath(baseUri, "items");
        channelUri = Uri.withAppendedPath(baseUri, "channel");
        valuesUri = Uri.withAppendedPath(baseUri, "values");
        queueUri = Uri.withAppendedPath(baseUri, "queue");
        appendUri = Uri.withAppendedPath(queueUri, "append");
        nextUri = Uri.withAppendedPath(queueUri, "next");
    }

    /** The queue entry at a position (insert before it, or delete it). */
    @NonNull
    public final Uri positionUri(int position) {
        return Uri.withAppendedPath(queueUri, Integer.toString(position));
    }

    /** The stored value of a name. */
    @NonNull
    public final Uri valueUri(@NonNull String name) {
        return Uri.withAppendedPath(valuesUri, name);
    }
}
