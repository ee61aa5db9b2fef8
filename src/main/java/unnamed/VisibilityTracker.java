package unnamed;

/**
 * Records the visibility of a view for tracking.
 */
public interface VisibilityTracker {

    void setVisible(boolean visible);
}
