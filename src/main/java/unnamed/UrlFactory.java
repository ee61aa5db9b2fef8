/*
 * Declares one way to build a ParsedUrl from a string.
 */
package unnamed;

import android.support.annotation.NonNull;

@Deprecated
public interface UrlFactory {

    @NonNull
    ParsedUrl createUrl(@NonNull String urlString);
}
