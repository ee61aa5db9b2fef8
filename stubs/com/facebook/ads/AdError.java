// Stand-in for the audience-network SDK's load error (outside SDK that can't be had here).
package com.facebook.ads;

public class AdError {
    /**
     * No ad was there to serve.
     */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
