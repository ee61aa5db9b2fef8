package unnamed;

/**
 * A browse result that can be answered later: detach tells the browser host to wait.
 */
public interface DetachableResult {

    void detach();
}
