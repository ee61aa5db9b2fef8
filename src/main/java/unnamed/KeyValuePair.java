/*
 * A mutable pair of strings, built either empty or with both values.
 */
package unnamed;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
