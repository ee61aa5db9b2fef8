package unnamed;

/**
 * Where a player takes the tracks it plays from, handed to the player's base (AbstractPlayer) by
 * the factory that builds the player.
 */
public interface TrackSource {
}
