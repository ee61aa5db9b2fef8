package unnamed;

/**
 * Holds a single long position, read back through getPosition().
 */
public interface PositionHolder {

    /**
     * Returns the position. Its meaning depends on the implementation.
     * 
     * @return the position.
     */
    long getPosition();

    /**
     * Sets the position.
     * 
     * @param position
     *            The position to set.
     * @see #getPosition()
     */
    void setPosition(long position);
}
