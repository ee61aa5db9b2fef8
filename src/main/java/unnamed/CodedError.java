/*
 * Error whose message is a JSON text carrying an error code and a retry flag, both read once in
 * the constructor.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodedError extends ApiError {
    private static String errorCodeKey = "ERROR_CODE";
    private static String retryableKey = "IS_RETRYABLE";
    public String errorCode;
    public boolean retryable;

    public CodedError(String errorJson) {
        super(errorJson);
        try {
            JSONObject json = new JSONObject(errorJson);
            this.errorCode = json.getString(errorCodeKey);
            this.retryable = json.getBoolean(retryableKey);
        } catch (JSONException e) {
            // Text that is not JSON or lacks either key sets both fields here: code "404", not
            // retryable.
            this.errorCode = "404";
            this.retryable = false;
        }
        DebugLog.debug();
    }
}
