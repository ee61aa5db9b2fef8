package unnamed;

public final class SoftError extends ApiError {
    public SoftError(String str) {
        super(str);
    }
}
