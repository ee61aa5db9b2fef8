package unnamed;

public final class ResourceError extends ApiError {
    public ResourceError(String str) {
        super(str);
    }
}
