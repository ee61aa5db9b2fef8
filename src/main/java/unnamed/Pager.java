package unnamed;

/**
 * Source of a paginated list: loads the next page when the list nears its end, and retries the
 * failed page through {@link RetryHandler#onRetry()}.
 */
public interface Pager extends RetryHandler {
    void loadNextPage();
}
