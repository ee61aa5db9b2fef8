package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.NetworkException;

/**
 * Told when a request could not reach the server.
 */
public interface ConnectivityListener {

    void onNetworkError(@NonNull Repository<?> request, @NonNull NetworkException error);
}
