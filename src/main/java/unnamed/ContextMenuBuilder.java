package unnamed;

import android.support.annotation.NonNull;

/**
 * Leads from a chosen menu item back to its {@link ContextMenuEntry} (the item's id is the
 * entry's id) and gives the title of each menu action.
 */
public final class ContextMenuBuilder {
    private ContextMenuBuilder() {
    }

    /**
     * The entry of a chosen menu item: the one last made with that id, or an entry of that id
     * without item when none was made.
     */
    @NonNull
    public static ContextMenuEntry entryFor(int id) {
        final ContextMenuEntry entry = ContextMenuEntry.last(id);
        return entry != null ? entry : new ContextMenuEntry(id, null);
    }

    /** The title shown for a menu action; empty for an unknown action. */
    @NonNull
    public static CharSequence getTitle(int id) {
        final String key = titleKey(id);
        return key == null ? "" : FormattedText.of(key);
    }

    private static String titleKey(int id) {
        switch (id) {
            case 0:
            case 1:
            case 6:
            case 14:
            case 41:
                return "action.addtoplaylist";
            case 2:
            case 4:
            case 13:
                return "action.remove.offline";
            case 3:
            case 5:
                return "action.download";
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 54:
                return "action.share";
            case 15:
                return "action.album.goto";
            case 16:
                return "action.artist.goto";
            case 17:
            case 28:
            case 30:
            case 45:
            case 49:
            case 58:
                return "action.unfollow";
            case 18:
            case 26:
            case 27:
            case 29:
            case 44:
            case 48:
            case 57:
                return "action.follow";
            case 19:
            case 23:
                return "action.playlist.delete";
            case 24:
                return "action.like";
            case 25:
                return "action.dislike";
            case 31:
                return "action.equalizer";
            case 34:
            case 35:
                return "action.queue.remove";
            case 36:
            case 38:
            case 40:
                return "action.queue.addnext";
            case 37:
            case 39:
                return "action.queue.add";
            case 42:
                return "action.shuffle";
            case 43:
                return "action.play";
            case 46:
                return "action.talkshow.goto";
            case 50:
                return "action.subcribe";
            case 52:
                return "action.radio.add";
            case 53:
                return "action.radio.remove";
            case 59:
                return "action.profile.goto";
            default:
                return null;
        }
    }
}
