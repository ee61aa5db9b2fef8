package unnamed;

/**
 * One change of the stored queue, for QueueProvider.handleOperation. type 1 inserts the items at
 * location (-1 next, -2 after the stored position, else an index), type 5 appends them, type 3
 * removes the entry at location. position is the item to start from; the provider writes back
 * where it ended up in the queue.
 */
public final class QueueOperation {

    public int type;
    public int location;
    public int position;
    /** Empty the queue before inserting. */
    public boolean clearQueue;
    /** Drop the entries after the inserted ones. */
    public boolean clearAfter;
    /** Shuffle the queue from the inserted item on. */
    public boolean shuffle;
}
