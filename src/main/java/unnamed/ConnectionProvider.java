package unnamed;

/**
 * The connection a player reaches its device through, handed to the player's base (AbstractPlayer)
 * by the factory that builds the player.
 */
public interface ConnectionProvider {
}
