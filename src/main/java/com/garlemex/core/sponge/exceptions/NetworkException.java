package com.garlemex.core.sponge.exceptions;

import android.support.annotation.Nullable;

import java.net.SocketTimeoutException;

public class NetworkException
        extends SpongeException {

    //region Misc
    //region Const
    private static final int REASON_UNKNOWN = 0;
    /**
     * Reasons are single bits so they can be tested as a mask in wasCausedBy. REASON_UNKNOWN is 0
     * and can never match a test.
     */
    private static final int REASON_OFFLINE = 1;
    private static final int REASON_NETWORK_FAILURE = 1 << 1;
    private static final int REASON_FORCED_OFFLINE_MODE = 1 << 2;
    private static final int REASON_SERVER_ERROR = 1 << 3;
    private static final int REASON_SSL_ERROR = 1 << 4;
    //endregion

    //region Private variables
    private final int mReason;
    //endregion
    //endregion

    //region Constructors
    @Deprecated
    public NetworkException() {
        // The reason is left at 0, so every isCausedBy check on this instance returns false.
        mReason = REASON_UNKNOWN;
    }

    public NetworkException(int reason, @Nullable String detailMessage, @Nullable Throwable throwable) {
        super(detailMessage, throwable);
        mReason = reason;
    }
    //endregion

    //region Helpers
    //region Static
    public static NetworkException createFromNetworkState(int  networkState) {
        // States 1 and 2 both map to offline. Any state outside -1..3 is rejected instead of
        // producing an exception object.
        switch (networkState) {
            case -1:
                return new NetworkException(REASON_UNKNOWN, "State unknown, error unknown", null);

            case 0:
                return new NetworkException(REASON_UNKNOWN, "State online, error unknown", null);

            case 1:
            case 2:
                return new NetworkException(REASON_OFFLINE, "Offline app (Or wanted connection type not available)", null);

            case 3:
                return new NetworkException(REASON_FORCED_OFFLINE_MODE, "Forced offline mode enabled", null);

            default:
                throw new IllegalArgumentException("Unknown network state " + networkState);
        }
    }

    public static NetworkException createFromServerError(String errorMessage) {
        return new NetworkException(REASON_SERVER_ERROR, errorMessage, null);
    }

    public static NetworkException createNetworkFailureException() {
        return new NetworkException(REASON_NETWORK_FAILURE, "Network failure", null);
    }
    //endregion

    //region Type information
    /**
     * Indicates this NetworkException was caused by a forced offline mode
     * @return True if this NetworkException was caused by a forced offline mode, false otherwise
     */
    public boolean isCausedByForcedOfflineMode() {
        return wasCausedBy(REASON_FORCED_OFFLINE_MODE);
    }
    //endregion

    //region Information

    /**
     * @return True if the NetworkException was caused by the app being offline or by a network failure.
     */
    @Deprecated
    public boolean isCausedByNetworkFailure() {
        // Passes a two-bit mask: true for either REASON_OFFLINE or REASON_NETWORK_FAILURE, e.g.
        // mask 1 | 2 = 3.
        return wasCausedBy(REASON_OFFLINE | REASON_NETWORK_FAILURE);
    }

    /**
     * @return True if the NetworkException was caused by a SSL error, false otherwise
     */
    public boolean isCausedBySSLError() {
        return wasCausedBy(REASON_SSL_ERROR);
    }

    /**
     * Valid only if {@link #getCause()} is not null
     * @return True if the cause is a SocketTimeoutException, false otherwise (also false if there is no cause)
     */
    public boolean isTimeOut() {
        // With no cause, instanceof on null yields false, so there is no separate null check.
        return getCause() instanceof SocketTimeoutException;
    }

    /**
     * True when any bit of the argument is set in the reason, not only when all bits are set.
     * Passing 0 always gives false.
     */
    public boolean wasCausedBy(int reason) {
        return (mReason & reason) != 0;
    }
    //endregion
    //endregion
}
