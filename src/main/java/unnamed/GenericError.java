package unnamed;

public final class GenericError extends ApiError {
    public GenericError(String str) {
        super(str);
    }
}
