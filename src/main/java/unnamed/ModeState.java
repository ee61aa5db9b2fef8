package unnamed;

/**
 * What the full player does for its display mode on each refresh. DEFAULT does nothing.
 */
public interface ModeState {

    ModeState DEFAULT = new ModeState() {
        @Override
        public void apply() {
        }
    };

    void apply();
}
