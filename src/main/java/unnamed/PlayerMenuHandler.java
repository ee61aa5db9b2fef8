package unnamed;

import android.support.annotation.NonNull;

/**
 * The player's menu entry: opens the page of the track the entry is about (the player's current
 * track when the entry carries none), that is its album.
 */
public final class PlayerMenuHandler {

    private PlayerMenuHandler() {
    }

    /**
     * @param collapsePlayer whether the player panel shows collapsed afterwards, so the opened page
     *                       is seen.
     * @return true when a page was opened.
     */
    public static boolean handle(@NonNull DeepLinkNavigator.Builder navigator, @NonNull PlayerManager player,
                                 @NonNull ContextMenuEntry entry, boolean collapsePlayer) {
        Object item = entry.data != null ? entry.data : player.getCurrentTrack();
        if (!(item instanceof PlayableTrack)) {
            return false;
        }
        String albumId = ((PlayableTrack) item).getAlbumId();
        if (albumId == null || albumId.isEmpty()) {
            return false;
        }
        if (collapsePlayer) {
            PlayerPanelState.setExpanded(false);
        }
        navigator.withDeepLink(new AlbumDeepLink.Builder(albumId).build()).navigate();
        return true;
    }
}
