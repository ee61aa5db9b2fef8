package unnamed;

/**
 * What a player calls back on the screen that shows it (MusicPlayer.setCallback; PlayerPresenter
 * is one). The player calls no member of it yet.
 */
public interface PlayerCallback {
}
