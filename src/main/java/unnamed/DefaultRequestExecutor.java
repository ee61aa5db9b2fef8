/*
 * Carries out a session's request steps through five collaborators taken from a Builder. The
 * content loader prepares requests and reads stored results through the request's converter. The
 * network fetcher runs the server call and logs each traced step against the request path. The
 * persister stores the answer and returns the value. A failed fetch is first reported to the
 * connectivity listener and then rethrown.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.NetworkException;

/**
 * The request executor of a session: reads the cache through its {@link ContentLoader}, asks the
 * server through its {@link NetworkFetcher} and stores the answers through its {@link Persistable}.
 */
public final class DefaultRequestExecutor extends RequestExecutor {

    @NonNull
    private final ContentLoader contentLoader;
    @NonNull
    private final Persistable contentPersister;
    @NonNull
    private final NetworkFetcher requestExecutor;
    @NonNull
    private final ConnectivityListener connectivityListener;
    @NonNull
    private final Logger logger;

    /**
     * Copies the builder's fields as they are at this moment, so later changes to the builder do
     * not reach this executor.
     */
    DefaultRequestExecutor(@NonNull Builder builder) {
        this.contentLoader = builder.contentLoader;
        this.contentPersister = builder.contentPersister;
        this.requestExecutor = builder.requestExecutor;
        this.connectivityListener = builder.connectivityListener;
        this.logger = builder.logger;
    }

    @Override
    protected final void prepare(@NonNull Repository<?> request, @NonNull ParseContext context) {
        request.prepare(contentLoader, context);
    }

    @Nullable
    @Override
    protected final <T> T loadFromCache(@NonNull Repository<T> request, @NonNull ParseContext context,
                                        boolean anyAge) {
        // Only the request's converter and the anyAge flag reach the loader, not the request
        // itself.
        return contentLoader.load(request.getConverter(), context, anyAge);
    }

    @NonNull
    @Override
    protected final ListParams fetch(@NonNull final Repository<?> request) throws NetworkException {
        try {
            return requestExecutor.executeRequest(request, new DataCallback() {
                @Override
                public void trace(@NonNull String step) {
                    // Each step the fetcher reports becomes a debug line prefixed with the
                    // request's path.
                    logger.logDebug("%s: %s", request.getPath(), step);
                }
            });
        } catch (NetworkException e) {
            // The listener hears about the failure even if the caller later swallows the rethrown
            // exception.
            connectivityListener.onNetworkError(request, e);
            throw e;
        }
    }

    @Nullable
    @Override
    protected final <T> T persist(@NonNull Repository<T> request, @NonNull ListParams response,
                                  @NonNull ParseContext context) {
        return contentPersister.persist(request, response, context);
    }

    public static final class Builder {

        public ContentLoader contentLoader;
        public Persistable contentPersister;
        public NetworkFetcher requestExecutor;
        public ConnectivityListener connectivityListener;
        public Logger logger;

        public Builder(@NonNull CarrierInfo carrierInfo) {
        }

        @NonNull
        public final DefaultRequestExecutor build() {
            // All five collaborators must be set before build. A missing one is reported here with
            // its own message rather than failing later inside a request.
            Preconditions.checkNotNull(contentLoader, "A content loader is needed");
            Preconditions.checkNotNull(contentPersister, "A content persister is needed");
            Preconditions.checkNotNull(requestExecutor, "A request executor is needed");
            Preconditions.checkNotNull(connectivityListener, "A connectivity listener is needed");
            Preconditions.checkNotNull(logger, "A logger is needed");
            return new DefaultRequestExecutor(this);
        }
    }
}
