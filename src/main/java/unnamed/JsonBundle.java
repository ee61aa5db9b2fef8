package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class JsonBundle {
  public final Session session;
  /**
   * ConcurrentHashMap rejects null keys and values, so a null param throws. toString serializes
   * only these params, never the session.
   */
  public final Map<String, Object> params = new ConcurrentHashMap<>();

  public JsonBundle(Session session) {
    this.session = session;
  }

  @Override
  public final String toString() {
    return new JSONObject(this.params).toString();
  }
}
