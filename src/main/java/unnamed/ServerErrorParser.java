/*
 * Turns a server error JSON object into a ServerError by walking its top-level fields in document
 * order. The first field whose key is a known error code decides the error type, and that field's
 * text value becomes the title. A non-null payload field is serialized to JSON text beforehand and
 * attached as the description to every result, including the UNRECOGNIZED fallback used when no
 * key matches.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.Map;

/**
 * Parser that build {@code ServerError} object out of json
 * object that represents server errors responses.
 *
 */
public final class ServerErrorParser {
    /**
     * Server response json error.
     */
    @NonNull
    private final JsonNode json;

    /**
     * constructor.
     *
     * @param json {@code JsonNode} error response
     */
    public ServerErrorParser(@NonNull final JsonNode json) {
        this.json = json;
    }

    /**
     * Parses error response.
     *
     * @return {@code ServerError}
     */
    @NonNull
    public final ServerError toServerError() {
        String causeTitle = null;
        String causeDescription = null;

        if (this.json.hasNonNull("payload")) {
            final JsonNode payload = this.json.get("payload");
            // Runs before the scan, so the description is set no matter which field decides the
            // type.
            causeDescription = payload.toString();
        }

        Iterator<Map.Entry<String, JsonNode>> errors = this.json.fields();
        while (errors.hasNext()) {
            Map.Entry<String, JsonNode> next = errors.next();
            // Set for every field, recognized or not; only the value of the deciding field reaches
            // a result.
            causeTitle = next.getValue().asText();

            switch (next.getKey()) {
                case "NEED_USER_AUTH_REQUIRED":
                case "NEED_API_AUTH_REQUIRED":
                    return new ServerError(ServerError.ErrorType.AUTH_REQUIRED, causeTitle, causeDescription);
                case "USER_AUTH_ERROR":
                    return new ServerError(ServerError.ErrorType.USER_AUTH, causeTitle, causeDescription);
                case "SEARCH_EMPTY_QUERY":
                    return new ServerError(ServerError.ErrorType.NO_RESULT, causeTitle, causeDescription);
                case "REQUEST_ERROR":
                    // The match ignores case: {REQUEST_ERROR: no result} gives NO_RESULT, while
                    // {REQUEST_ERROR: Bad request} gives REQUEST.
                    if ("No Result".equalsIgnoreCase(causeTitle)) {
                        return new ServerError(ServerError.ErrorType.NO_RESULT, causeTitle, causeDescription);
                    }
                    return new ServerError(ServerError.ErrorType.REQUEST, causeTitle, causeDescription);
                case "SESSION_ERROR":
                case "SQL_ERROR":
                    return new ServerError(ServerError.ErrorType.REQUEST, causeTitle, causeDescription);
                case "ROAMING_NOT_ALLOWED":
                    return new ServerError(ServerError.ErrorType.ROAMING_NOT_ALLOWED, causeTitle, causeDescription);
                case "PARAMETER_ERROR":
                case "DATA_ERROR":
                    return new ServerError(ServerError.ErrorType.INVALID_DATA, causeTitle, causeDescription);
                case "INAPP_PURCHASE_API_ERROR":
                    return new ServerError(ServerError.ErrorType.INAPP_PURCHASE, causeTitle, causeDescription);
                case "FACEBOOK_AUTH":
                    return new ServerError(ServerError.ErrorType.FACEBOOK_AUTH, causeTitle, causeDescription);
                case "GOOGLEPLUS_AUTH":
                    return new ServerError(ServerError.ErrorType.GOOGLEPLUS_AUTH, causeTitle, causeDescription);
                case "PERMISSION_ERROR":
                    return new ServerError(ServerError.ErrorType.PERMISSION, causeTitle, causeDescription);
                // Unknown keys, including payload itself, fall through here and the scan continues
                // with the next field.
                default:
                // Do nothing and continue
            }
        }

        // The title is null here even though causeTitle holds the last field's text.
        return new ServerError(ServerError.ErrorType.UNRECOGNIZED, null, causeDescription);
    }
}
