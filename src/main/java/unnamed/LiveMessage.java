package unnamed;

import org.json.JSONObject;

/**
 * A message of the live messaging protocol.
 */
public abstract class LiveMessage {
    public abstract JSONObject toJson();
}
