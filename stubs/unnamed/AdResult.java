// Stand-in for the mobile ads SDK's legacy ad request result (outside SDK that can't be had here).
package unnamed;

/** The result of a legacy mediation ad request. */
public final class AdResult {

    private AdResult() {
    }

    /** Why an ad request ended without an ad. */
    public enum Code {
        INVALID_REQUEST,
        NO_FILL,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }
}
