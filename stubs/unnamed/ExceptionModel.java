// Stand-in for the crash-reporting SDK's exception model (outside SDK that can't be had here): an
// exception's class, message, frames and cause, as the report writers read them.
package unnamed;

public final class ExceptionModel {
    public final String className;
    public final String message;
    public final StackTraceElement[] stacktrace;
    public final ExceptionModel cause;

    public ExceptionModel(Throwable throwable) {
        this.className = throwable.getClass().getName();
        this.message = throwable.getLocalizedMessage();
        this.stacktrace = throwable.getStackTrace();
        Throwable next = throwable.getCause();
        this.cause = next != null && next != throwable ? new ExceptionModel(next) : null;
    }
}
