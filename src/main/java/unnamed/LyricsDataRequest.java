/*
 * Fetches lyrics data through lyrics.getData for one lyrics id, which also fills the LYRICS cache
 * path.
 */
package unnamed;

import android.support.annotation.NonNull;

public class LyricsDataRequest extends SpongeRequest
{
    public static final String TAG;
    private String lyricsId;

    public LyricsDataRequest(MediaInfo2 mediaInfo2, @NonNull String lyricsId)
    {
        super(mediaInfo2);
        DebugLog.logDebug();
        this.lyricsId = lyricsId;
        setParams(new Object[] { "LYRICS_ID", lyricsId });
    }

    @Override
    public final String getMethodName()
    {
        return "lyrics.getData";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        // The id goes to String.format as a plain varargs argument.
        return String.format(RestPath.LYRICS.pattern, lyricsId);
    }

    static
    {
        TAG = LyricsDataRequest.class.getName();
    }
}
