package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A response received from the network, read once by a converter and then closed.
 */
public final class ListParams implements Closeable {

    @NonNull
    private final Response response;

    public ListParams(@NonNull Response response) {
        this.response = response;
    }

    /** The body as a stream. */
    @NonNull
    public final InputStream getStream() {
        return response.body().byteStream();
    }

    /** The server's time when it answered (its Date header) in ms, or -1 when it sent none. */
    public final long getServerTime() {
        final java.util.Date date = response.headers().getDate("Date");
        return date != null ? date.getTime() : -1L;
    }

    /** The HTTP status code. */
    public final int getStatusCode() {
        return response.code();
    }

    @Nullable
    public final ResponseBody getResponseBody() {
        return response.body();
    }

    @Override
    public final void close() {
        response.close();
    }
}
