package unnamed;

import java.io.Serializable;

/**
 * A number kept per block of a track, keyed by format or step (1 the cached length, 3 the update
 * time, 10 and 11 the file sizes of two formats, ...). It travels inside the track's parcel, so it
 * is Serializable.
 */
public final class BlockOffset implements Serializable {
    private static final long serialVersionUID = 1L;

    public long offset;

    public BlockOffset(long offset) {
        this.offset = offset;
    }
}
