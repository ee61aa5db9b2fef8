package unnamed;

/**
 * Where a mix puts its local tracks: one in every fourth place, after three from the main channel.
 */
public final class DefaultMixRule {

    static final int INTERVAL = 4;

    /** Whether the place at this position of a batch takes a local track. */
    public final boolean isLocal(int position) {
        return position % INTERVAL == INTERVAL - 1;
    }
}
