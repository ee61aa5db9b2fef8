package unnamed;

/**
 * Immutable holder pairing a Radio model with its IndexCursor. Neither is checked for null.
 */
public final class ModelPair {
    public final PlaylistData4 model;
    public final IndexCursor info;

    public ModelPair(PlaylistData4 model, IndexCursor info) {
        this.model = model;
        this.info = info;
    }
}
