package unnamed;

/**
 * Callbacks of the state rows of a list (error, empty, wrapper rows): a tap on the row's action
 * asks the host to open the entry with the given id.
 */
public interface ItemCallbacks {

    void openAtIndex(int itemId);
}
