package unnamed;

/**
 * Receives the action chosen on a placeholder row as a state code: 0 default, 1 primary,
 * 2 secondary.
 */
public interface PlaceholderActions {

    void setState(int state);
}
