/*
 * A ResultCallback2 whose callbacks all do nothing. isCancelled always reports false.
 */
package unnamed;

final class EmptyCallbacks implements ResultCallback2 {
  @Override
  public final void onResult(ResultSource.Result2 result) { }

  @Override
  public final void onError(ErrorInfo errorInfo, String requestId) { }
  @Override
  public final void onSuccess() { }
  @Override
  public final void onCancel() { }
  @Override
  public final boolean isCancelled() { return false; }

  public final void clear() { }
}
