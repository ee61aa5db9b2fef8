package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

public final class ContentRequester {

    @NonNull
    private final RequestExecutor executor;

    public ContentRequester(@NonNull final RequestExecutor executor) {
        this.executor = executor;
    }

    /**
     * Hands the repository straight to the executor; this class adds no caching or transformation.
     */
    public <T> Observable<T> request(@NonNull final Repository<T> repository) {
        return executor.execute(repository);
    }

    /**
     * Executes a request whose result is itself a stream and flattens it into a single stream.
     */
    public <T> Observable<T> requestFlat(@NonNull final Repository<Observable<T>> repository) {
        return Observable.merge(executor.execute(repository));
    }

}
