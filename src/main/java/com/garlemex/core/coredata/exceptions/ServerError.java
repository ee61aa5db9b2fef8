package com.garlemex.core.coredata.exceptions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.garlemex.core.sponge.exceptions.SpongeException;

import unnamed.ServerErrorParser;

/**
 * An error answered by the server (the "error" member of a gateway response), or a response the
 * client found unusable.
 */
public class ServerError extends SpongeException {

    /** What went wrong. */
    public enum ErrorType {
        // Read from the keys of a gateway error (see ServerErrorParser)
        AUTH_REQUIRED,
        USER_AUTH,
        NO_RESULT,
        REQUEST,
        ROAMING_NOT_ALLOWED,
        INVALID_DATA,
        INAPP_PURCHASE,
        FACEBOOK_AUTH,
        GOOGLEPLUS_AUTH,
        PERMISSION,
        UNRECOGNIZED,
        // Found by the client in an answer it can't use
        USE_CACHE,
        INVALID_RESPONSE,
        MISSING_DATA,
        MISSING_FIELD,
        DATA_NOT_FOUND,
        REQUEST_FAILED,
        OPERATION_FAILED,
        PLAYLIST_EDIT_FAILED,
        ACCESS_DENIED,
        LINK_ERROR
    }

    @NonNull
    private final ErrorType type;
    @Nullable
    private final String value;
    @Nullable
    private final String description;

    /**
     * @param type        what went wrong
     * @param value       the error's value (the message the server gave for its key)
     * @param description more details, e.g. the error's payload as JSON text
     */
    public ServerError(@NonNull ErrorType type, @Nullable String value, @Nullable String description) {
        super(type + ": " + value + (description != null ? " (" + description + ")" : ""));
        this.type = type;
        this.value = value;
        this.description = description;
    }

    @NonNull
    public static ServerError create(@NonNull ErrorType type, @Nullable String message) {
        return new ServerError(type, message, null);
    }

    /**
     * Builds the error from the non-empty "error" member of a gateway response, e.g.
     * {"USER_AUTH_ERROR": "arl_expired"}.
     */
    @NonNull
    public static ServerError fromGatewayErrorNode(@NonNull JsonNode errorNode) {
        return new ServerErrorParser(errorNode).toServerError();
    }

    @NonNull
    public final ErrorType getType() {
        return type;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    /** True when the session token must be renewed before the request can succeed. */
    public final boolean needTokenRefresh() {
        return type == ErrorType.AUTH_REQUIRED;
    }
}
