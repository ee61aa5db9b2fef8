/*
 * Builds an analytics error record. The base AnalyticsEventJson fields are filled first, then an
 * "errorType" entry and the fields of a pluggable ErrorInfo. Two ErrorInfo variants are defined
 * here: one carries the body, error and response details of a failed JSON parse, and the other
 * carries two SSL-related flags. Each variant reports its own ErrorType and writes its own keys
 * into the same JSON object that the outer fillJson passes in.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorEvent extends AnalyticsEventJson {
    @NonNull
    private final ErrorInfo errorInfo;

    public ErrorEvent(@NonNull final NetworkInfoProvider networkInfoProvider,
                      @NonNull final ErrorInfo errorInfo) {
        super(networkInfoProvider);
        this.errorInfo = errorInfo;
    }

    /**
     * Contract for an error's details. fillJson may throw JSONException, which the outer fillJson
     * catches and only logs.
     */
    public interface ErrorInfo {
        @NonNull ErrorType getErrorType();
        void fillJson(@NonNull final JSONObject json) throws JSONException;
    }

    enum ErrorType {
        GatewaySessionInterceptor_jsonParsingFailure, SSL_Error
    }

    /**
     * Reports the GatewaySessionInterceptor_jsonParsingFailure type and writes its three strings
     * under the keys "body", "error" and "responseInfos".
     */
    public static final class JsonParsingFailure implements ErrorInfo {

        @NonNull
        private final String body;
        @NonNull
        private final String error;
        @NonNull
        private final String responseInfos;

        public JsonParsingFailure(@NonNull final String body, @NonNull final String error, @NonNull final String responseInfos) {
            this.body = body;
            this.error = error;
            this.responseInfos = responseInfos;
        }

        @NonNull
        @Override
        public final ErrorType getErrorType() {
            return ErrorType.GatewaySessionInterceptor_jsonParsingFailure;
        }

        @Override
        public final void fillJson(@NonNull final JSONObject json) throws JSONException {
            json.put("body", body);
            json.put("error", error);
            json.put("responseInfos", responseInfos);
        }
    }

    /**
     * Reports the SSL_Error type and writes both flags as JSON booleans under their field names.
     */
    public static final class SslError implements ErrorInfo {
        private final boolean wasTrustAllHostsEnabled;
        private final boolean wasTransformHttpsToHttpEnabled;

        public SslError(final boolean wasTrustAllHostsEnabled, final boolean wasTransformHttpsToHttpEnabled) {
            this.wasTrustAllHostsEnabled = wasTrustAllHostsEnabled;
            this.wasTransformHttpsToHttpEnabled = wasTransformHttpsToHttpEnabled;
        }

        @NonNull
        @Override
        public final ErrorType getErrorType() {
            return ErrorType.SSL_Error;
        }

        @Override
        public final void fillJson(@NonNull final JSONObject json) throws JSONException {
            json.put("wasTrustAllHostsEnabled", wasTrustAllHostsEnabled);
            json.put("wasTransformHttpsToHttpEnabled", wasTransformHttpsToHttpEnabled);
        }
    }

    @Override
    protected final void fillJson(final JSONObject json) {
        super.fillJson(json);
        // If the type or any variant key fails with a JSONException, the remaining keys are
        // skipped and the error is only logged. Keys written before the failure stay in json, so a
        // partial record can still be sent.
        try {
            // The ErrorType enum constant itself is stored as the value, before the variant adds
            // its own keys.
            json.put("errorType", errorInfo.getErrorType());
            errorInfo.fillJson(json);
        } catch (final JSONException e) {
            this.getClass().getSimpleName();
            DebugLog.logJsonError();
        }
    }

}
