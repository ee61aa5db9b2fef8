package unnamed;

/**
 * Told by TrackLoader the state of the shown track read from the store (its favourite flag in the
 * tracks table), again on each change of that table.
 */
public interface TrackLoadCallback {
    void setLoading(boolean loading);
}
