package unnamed;

/**
 * What the player's cover pager calls back on the presenter that drives it (PlayerPresenter). No
 * member is called through it yet.
 */
public interface PagerCallback {
}
