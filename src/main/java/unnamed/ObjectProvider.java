/*
 * Pairs a MediaLoader instance with a factory for ErrorMessageReporter objects.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Provider of response.
 */
public interface ObjectProvider<T extends MediaLoader>
{
    @NonNull
    ErrorMessageReporter createResponse();

    @NonNull
    T getInstance();
}
