/*
 * Delivers one successful page to one listener by calling back into the PagedCallback that got it,
 * so the subclass picks the listener method.
 */
package unnamed;

final class PagedCallbackNotify implements WeakListenerRegistry.ListenerAction {
  final PositionedList list;
  final int position;
  final ContentListController.PagedCallback callback;

  PagedCallbackNotify(ContentListController.PagedCallback callback, PositionedList list, int position) {
    this.callback = callback;
    this.list = list;
    this.position = position;
  }

  @Override
  public final void apply(Listener listener) {
    ContentListListener albumListener = (ContentListListener) listener;
    // The key comes from the callback, bound when the load started.
    callback.onNextPage(albumListener, list, position, callback.key);
  }
}
