package unnamed;

import android.support.annotation.NonNull;

/**
 * The server environment (its endpoints) that a request builder was made for.
 */
public final class BuilderSettings {
    @NonNull
    public final ApiEndpoints endpoints;

    public BuilderSettings(@NonNull ApiEndpoints endpoints) {
        this.endpoints = endpoints;
    }
}
