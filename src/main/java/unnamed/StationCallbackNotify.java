/*
 * Tells each listener that a discovery request succeeded, passing the station and the info from
 * the reply pair.
 */
package unnamed;

final class StationCallbackNotify implements WeakListenerRegistry.ListenerAction {
  final RadioController.StationCallback callback;
  final ModelPair pair;

  StationCallbackNotify(RadioController.StationCallback callback, ModelPair pair) {
    this.callback = callback;
    this.pair = pair;
  }

  @Override
  public final void apply(Listener listener) {
    ((ViewListener) listener).onPlaylistAt(this.callback.station, pair.info);
  }
}
