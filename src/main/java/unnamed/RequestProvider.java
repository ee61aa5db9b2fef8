/*
 * Narrows MediaLoader's load to return a non-null LegacyRequestInfo for a type and settings.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Provider of media requests.
 */
public interface RequestProvider extends MediaLoader
{
    @NonNull
    @Override
    LegacyRequestInfo load(String type, @NonNull MediaInfo2 settings);
}
