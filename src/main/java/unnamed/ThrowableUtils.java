package unnamed;

public final class ThrowableUtils {

    /**
     * Digs through cause chain using {@link Throwable#getCause()}
     * in order to find specific type of {@link Throwable}.
     *
     * @param causeType a {@link Throwable} class type
     * @return a {@link Throwable} which corresponds to specified type,
     *         or null if such type doesn't found in whole hierarchy
     */
    public static <T extends Throwable> T findCause(Throwable exception,
                                                    Class<T> causeType) {
        while (exception != null) {
            // The exception itself is tested first, and subclasses of causeType match too.
            if (causeType.isAssignableFrom(exception.getClass())) {
                return causeType.cast(exception);
            }
            // Walks until getCause returns null; a null exception returns null at once.
            exception = exception.getCause();
        }
        return null;
    }

}
