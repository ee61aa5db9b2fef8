package unnamed;

import android.support.annotation.Nullable;

/**
 * A step of a phone code request (sending the SMS code, or checking it): status 2 while the
 * request runs, 1 when done, with an error message on failure. A checked code gives the ARL
 * the user logs in with.
 */
public final class ActivationCodeState {
    public int status;
    public boolean hasError;
    public String message;
    /** The ARL returned for a valid code; null otherwise. */
    @Nullable
    public String arl;
    /** True once the request answered without error. */
    public boolean done;
}
