package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the file of a track over HTTP into the offline storage, reporting the share received.
 * The body is written to a ".part" file beside the target, which takes the target's name once the
 * whole body is there.
 */
public final class TrackFileDownloader {

    /** Hears how far a download got. */
    public interface ProgressListener {
        /** share: the part of the file received, from 0 to 1. */
        void onProgress(double share);
    }

    @NonNull
    private final OkHttpClient client;

    public TrackFileDownloader(@NonNull OkHttpClient client) {
        this.client = client;
    }

    /** Fetches url into target; any failure (no URL, HTTP error, I/O) throws and leaves no file. */
    public final void download(@Nullable String url, @NonNull File target, @NonNull ProgressListener listener) throws IOException {
        final HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("No HTTP URL to download " + target.getName() + " from: " + url);
        }
        final File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        final File part = new File(target.getPath() + ".part");
        final Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute();
        try {
            final ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final long length = body.contentLength();
            final InputStream in = body.byteStream();
            final OutputStream out = new FileOutputStream(part);
            try {
                final byte[] buffer = new byte[16384];
                long received = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    received += count;
                    if (length > 0) {
                        listener.onProgress((double) received / length);
                    }
                }
            } finally {
                out.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot move " + part + " to " + target);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            response.close();
        }
    }
}
