/*
 * Publishes to PlayerManager a PlayingItem built from the player's stream type, explicit flag,
 * playback mode and player state; updateArtwork posts it. A null item logs a warning and publishes
 * null.
 */
package unnamed;

final class UpdateNotificationRunnable implements Runnable {

    final CastMusicPlayer player;

    final QueueItem item;

    UpdateNotificationRunnable(CastMusicPlayer player, QueueItem item) {
        this.player = player;
        this.item = item;
    }

    @Override
    public final void run() {
        PlayingItem playingItem = null;

        if (item != null) {
            playingItem = PlayingItemFactory.create(player.getStreamType(), item, player.isExplicit(), player.getPlaybackMode(), player.getPlayerState());
        } else {
            DebugLog.warn();
        }

        PlayerManager.getInstance().publish(playingItem);
    }
}
