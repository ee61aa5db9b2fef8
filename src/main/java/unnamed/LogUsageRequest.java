/*
 * Sends a prepared parameter array to user_logUsage and provides BooleanResponseParser, a
 * converter that turns the raw HTTP response into a Boolean. The parser only converts. Loading and
 * cache key lookup throw, and isCacheable reports false, so a caller must not take the cache path
 * with it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.SpongeException;

import java.io.IOException;

public final class LogUsageRequest extends SpongeRequest
{
    public LogUsageRequest(MediaInfo2 mediaInfo, TypedBundle typedBundle)
    {
        super(mediaInfo);

        setParams((Object[])typedBundle.getStringArray("params"));
    }

    @Override
    public final String getMethodName()
    {
        return "user_logUsage";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }

    public static final class BooleanResponseParser implements Converter
    {
        @Override
        @NonNull
        public final Object load(ParseContext parseContext, long threshold)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        @NonNull
        public final Object convert(Object response, ParseContext parseContext) {
            // The response object must be a ListParams, or the cast throws ClassCastException.
            return readBoolean((ListParams)response);
        }

        @Override
        public final boolean isCacheable() {
            return false;
        }

        @Override
        @Nullable
        public final String cacheKey(String s)
        {
            throw new UnsupportedOperationException();
        }

        // The response body is the literal text "true" on success.
        @NonNull
        private static Boolean readBoolean(ListParams listParams)
        {
            String responseText;
            try {
                okhttp3.ResponseBody responseContent = listParams.getResponseBody();
                // A missing body reads as null and so yields false.
                responseText = (responseContent != null) ? responseContent.string() : null;
            } catch (IOException ioexception) {
                // Read failures are rethrown unchecked as SpongeException, so convert does not
                // return false for them.
                throw new SpongeException(ioexception);
            }
            // Only the exact text "true" gives TRUE; "True", " true" or an empty body give FALSE.
            return "true".equals(responseText) ? Boolean.TRUE : Boolean.FALSE;
        }
    }
}
