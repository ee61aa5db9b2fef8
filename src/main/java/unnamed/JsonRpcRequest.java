/*
 * Fields of one JSON-RPC call; params starts as an empty list and version defaults to "2.0".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class JsonRpcRequest {

    public String method;
    public TargetPair auth;
    public List<HomeSection> params = new ArrayList<>();
    public int id;
    public String version = "2.0";
    public boolean notification;

    public JsonRpcRequest() {
    }
}
