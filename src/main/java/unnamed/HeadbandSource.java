package unnamed;

/**
 * What a headband row is shown from: its display flags. Bit 64 asks for the suggestion headband
 * (see HeadbandAdapter.setHeadband).
 */
public final class HeadbandSource {
    public final int flags;

    public HeadbandSource(int flags) {
        this.flags = flags;
    }
}
