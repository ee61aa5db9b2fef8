/*
 * Collects parameters in a concurrent map and renders only that map, not the session, as a JSON
 * object string.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsonBundle {
  public final BuilderSettings session;
  /**
   * ConcurrentHashMap rejects null keys and values.
   */
  public final Map<String, Object> params = new ConcurrentHashMap<>();

  public JsonBundle(BuilderSettings session) {
    this.session = session;
  }

  @Override
  public final String toString() {
    return new JSONObject(this.params).toString();
  }
}
