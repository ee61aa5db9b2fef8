/*
 * Holds one loader fixed at construction and returns that same loader from getInstance on every
 * call.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Provide media requests.
 */
public final class ObjectProviderImpl<T extends MediaLoader> implements ObjectProvider<T>
{
    /** Provided instance. */
    @NonNull
    private final T instance;

    /**
     * Set to false by the only constructor, so createResponse builds a new LogErrorReporter on
     * each call.
     */
    private final boolean useLegacy;


    // Constructors ================================================================================


    public ObjectProviderImpl(@NonNull T loader) {
        this.useLegacy = false;
        this.instance = loader;
    }


    // ObjectProvider ==============================================================================


    @NonNull
    @Override
    public final ErrorMessageReporter createResponse() {
        return useLegacy ? new MainThreadErrorReporter(): new LogErrorReporter();
    }

    @NonNull
    @Override
    public final T getInstance() {
        return instance;
    }
}
