/*
 * A SpongeResult that carries nothing: status 0, null JSON, null title and null message, whatever
 * Context is given.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Empty sponge result, with status 0 and no data
 */
public final class EmptySpongeResult implements SpongeResult {

    @Override
    public int getStatus() {
        return 0;
    }

    @Nullable
    @Override
    public JSONObject getJson() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The data is dropped, so getJson stays null after any call.
     */
    @Override
    public void setData(final JSONObject data) {
    }

    @Override
    public String getMessage(@NonNull final Context context) {
        return null;
    }

    /**
     * False for every argument, this instance included.
     */
    @Override
    public boolean isSameAs(final SpongeResult result) {
        return false;
    }
}
