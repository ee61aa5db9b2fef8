package unnamed;

/**
 * The full player's presenter as its screen knows it (PlayerPresenter). No member is called
 * through it yet.
 */
public interface PlayerPresenterContract {
}
