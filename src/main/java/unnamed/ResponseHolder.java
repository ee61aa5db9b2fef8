package unnamed;

import android.support.annotation.NonNull;

/**
 * Holds the data of a header response.
 */
public final class ResponseHolder {

    @NonNull
    public final ResponseData data;

    public ResponseHolder(@NonNull ResponseData data) {
        this.data = data;
    }
}
