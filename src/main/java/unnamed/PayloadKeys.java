package unnamed;

/**
 * Payloads for a partial rebind of a track row (adapter notifyItemChanged). Rows compare them by
 * reference, so only these instances are recognised.
 */
public final class PayloadKeys {

    /** The playing state changed. */
    public static final Object PLAYING = new Object();
    /** The track's own data changed. */
    public static final Object TRACK = new Object();
    /** The download/availability state changed. */
    public static final Object UI = new Object();
    /** The favourite (love) state changed. */
    public static final Object LOVE = new Object();

    private PayloadKeys() {
    }
}
