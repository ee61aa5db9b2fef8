package unnamed;

public final class LoginError extends ApiError {
    public LoginError(String str) {
        super(str);
    }
}
