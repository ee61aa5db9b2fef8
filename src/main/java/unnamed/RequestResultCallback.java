package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

/**
 * Receives the outcome of a request sent through a {@link RequestSender}.
 */
public interface RequestResultCallback<T> {

    void onSuccess(@NonNull T result);

    void onError(@NonNull SpongeExceptions errors);
}
