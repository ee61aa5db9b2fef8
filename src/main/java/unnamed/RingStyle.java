package unnamed;

/**
 * How a {@link CircleRing} draws its stroke: DEFAULT is a plain stroke with flat ends.
 */
public enum RingStyle {
    DEFAULT
}
