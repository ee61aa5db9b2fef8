package unnamed;

/**
 * An action chosen in a context or options menu, run by {@link ItemActions#runAction}.
 */
public interface MenuAction {

    /** Runs the action. Called on the main thread. */
    void execute();
}
