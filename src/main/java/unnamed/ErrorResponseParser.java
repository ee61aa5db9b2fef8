/*
 * Turns a response's "error" object into an ApiError: Jackson re-reads it, ServerErrorParser
 * builds a ServerError, and ApiError.fromServerError picks the subclass.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONObject;

public final class ErrorResponseParser {
    private JSONObject response;

    public ErrorResponseParser(JSONObject errorJson) {
        this.response = errorJson;
    }

    public final ApiError parseError() {
        JSONObject errorObject = this.response.optJSONObject("error");
        new StringBuilder("getError =").append(errorObject);
        DebugLog.debug();
        // Null tells RequestManager2.parseResponse that the response carries no error.
        if (errorObject == null) {
            return null;
        }
        try {
            return ApiError.fromServerError(new ServerErrorParser(new ObjectMapper().readTree(errorObject.toString())).toServerError());
        } catch (IOException e) {
            DebugLog.warn();
            return null;
        }
    }
}
