package unnamed;

/**
 * Actions run when a view is shown or hidden.
 */
public interface VisibilityActions {

    void setVisible(boolean visible);
}
