package unnamed;

public final class SoftRetryError extends ApiError {
    public SoftRetryError(String str) {
        super(str);
    }
}
