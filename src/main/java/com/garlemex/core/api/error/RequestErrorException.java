package com.garlemex.core.api.error;

import android.support.annotation.NonNull;

import unnamed.ApiError;

/**
 * Carries an {@link ApiError} through code that can only throw.
 */
public class RequestErrorException extends RuntimeException {

    @NonNull
    private final ApiError requestError;

    public RequestErrorException(@NonNull ApiError requestError) {
        this.requestError = requestError;
    }

    @NonNull
    public final ApiError getRequestError() {
        return requestError;
    }
}
