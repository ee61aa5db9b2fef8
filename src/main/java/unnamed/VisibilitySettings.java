package unnamed;

/**
 * Stored visibility of a view, kept across screens.
 */
public interface VisibilitySettings {

    boolean isVisible();

    void setVisible(boolean visible);
}
