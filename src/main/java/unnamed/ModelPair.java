/*
 * Immutable holder that pairs a RadioMix with an IndexCursor so both can be passed or returned
 * together.
 */
package unnamed;

public final class ModelPair {
    public final RadioMix model;
    public final IndexCursor info;

    public ModelPair(RadioMix model, IndexCursor info) {
        this.model = model;
        this.info = info;
    }
}
