/*
 * Contract for a view that takes a vertical scroll position and reports its title's Y position.
 */
package unnamed;

public interface TitleScrollable {

    void setYScroll(float position);

    int getTitleYPosition();
}
