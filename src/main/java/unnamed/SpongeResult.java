/*
 * Contract for a result with a status, optional JSON data, a title, a Context-resolved message and
 * comparison with another result.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface SpongeResult {

    String getTitle();

    String getMessage(@NonNull Context context);

    void setData(JSONObject data);

    boolean isSameAs(SpongeResult spongeResult);

    int getStatus();

    @Nullable
    JSONObject getJson();
}
