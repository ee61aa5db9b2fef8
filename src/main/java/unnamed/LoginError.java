package unnamed;

public final class LoginError extends ApiError {
    /** The server's message, its error code (3: profile incomplete) and the profile it sent. */
    public final String message;
    public final int code;
    public final UserData userInfo;

    public LoginError(String errorMessage) {
        this(errorMessage, 0, null);
    }

    public LoginError(String message, int code, UserData userInfo) {
        super(message);
        this.message = message;
        this.code = code;
        this.userInfo = userInfo;
    }
}
