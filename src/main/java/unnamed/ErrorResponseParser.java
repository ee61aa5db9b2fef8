package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONObject;

public final class ErrorResponseParser {
    private JSONObject response;

    public ErrorResponseParser(JSONObject jSONObject) {
        this.response = jSONObject;
    }

    public final ApiError parseError() {
        JSONObject optJSONObject = this.response.optJSONObject("error");
        new StringBuilder("getError =").append(optJSONObject);
        DebugLog.debug();
        if (optJSONObject == null) {
            return null;
        }
        try {
            return ApiError.fromServerError(new ServerErrorParser(new ObjectMapper().readTree(optJSONObject.toString())).toServerError());
        } catch (IOException e) {
            DebugLog.warn();
            return null;
        }
    }
}
