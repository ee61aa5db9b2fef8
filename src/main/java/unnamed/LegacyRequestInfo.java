/*
 * Supplies a legacy request's URL and key, plus an optional JSON body and upload file path.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LegacyRequestInfo {
    @NonNull
    String getUrl();

    @NonNull
    String getKey();

    @Nullable
    String getJsonBody();

    @Nullable
    String getFilePath();
}
