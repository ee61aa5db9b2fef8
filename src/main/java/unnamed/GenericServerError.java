package unnamed;

public final class GenericServerError extends ApiError {
    public GenericServerError(String str) {
        super(str);
        DebugLog.debug();
    }
}
