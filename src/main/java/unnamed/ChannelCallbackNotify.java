package unnamed;

/**
 * Gives each listener the callback's channel, already updated by onSuccess, through
 * onChannel.
 */
final class ChannelCallbackNotify implements WeakListenerRegistry.ListenerAction {
  final RadioController.ChannelCallback callback;

  ChannelCallbackNotify(RadioController.ChannelCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void apply(Listener listener) {
    ((ViewListener) listener).onChannel(this.callback.channel);
  }
}
