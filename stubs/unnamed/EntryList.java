package unnamed;

/**
 * Stand-in for the offline disk-cache SDK's list entry (outside SDK that can't be had here): one
 * cached request as {@link DiskCache#getEntries} lists it.
 */
public final class EntryList {
    public final int type;
    public final long id;

    public EntryList(int type, long id) {
        this.type = type;
        this.id = id;
    }
}
