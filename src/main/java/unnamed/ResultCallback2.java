/*
 * Callback with separate hooks for a cancel, an error with its info and message, a result, and a
 * plain success.
 */
package unnamed;

interface ResultCallback2 extends Listener2
{
    public abstract void onCancel();
    public abstract void onError(ErrorInfo error, String message);
    public abstract void onResult(ResultSource.Result2 result);
    public abstract void onSuccess();
}
