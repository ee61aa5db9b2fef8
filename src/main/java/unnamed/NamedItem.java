/*
 * Item exposing a name, a URL and an arbitrary payload object.
 */
package unnamed;

public interface NamedItem {
    String getName();

    String getUrl();

    Object getPayload();
}
