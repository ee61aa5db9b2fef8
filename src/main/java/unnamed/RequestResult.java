/*
 * Snapshot of a named request's outcome, made by setting the public error and response fields on a
 * Builder and calling build.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.List;

/**
 * Data holder of the {@link RequestResult}.
 */
public final class RequestResult
{
    @NonNull  private final String requestName;
    @Nullable public final Throwable error;
    @Nullable public final SpongeResult response;
    /**
     * Copied by reference from the builder, so a header map later changed through the builder is
     * changed here too.
     */
    @Nullable private ArrayMap<String, String> headers;
    @Nullable private ArrayMap<String, List<String>> multiHeaders;


    // Constructors ================================================================================


    private RequestResult(@NonNull Builder builder) {
        this.requestName = builder.requestName;
        this.error = builder.error;
        this.response = builder.response;
        this.headers = builder.headers;
        this.multiHeaders = builder.multiHeaders;
    }


    // Builder =====================================================================================


    /**
     * Builder.
     */
    public static final class Builder
    {
        @NonNull  final String requestName;
        /**
         * Left null unless set before build; build reads whatever values are present at that
         * moment, and each call creates a new result.
         */
        public   Throwable error;
        public   SpongeResult response;
        @Nullable ArrayMap<String, String> headers;
        @Nullable ArrayMap<String, List<String>> multiHeaders;

        public Builder(@NonNull String request) {
            this.requestName = request;
        }

        /**
         * Builder fluent style.
         * @return built {@link RequestResult}.
         */
        @NonNull
        public final RequestResult build() {
            return new RequestResult(this);
        }
    }
}
