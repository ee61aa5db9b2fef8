/*
 * Requests the texts for one origin string under "getTextsByOrigin"; the key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class TextsByOriginRequest extends SpongeRequest{

    public TextsByOriginRequest(MediaInfo2 info, @NonNull String origin) {
        super(info);
        setParams("ORIGIN", origin);
    }

    @Override
    public final String getMethodName() {
        return "getTextsByOrigin";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
