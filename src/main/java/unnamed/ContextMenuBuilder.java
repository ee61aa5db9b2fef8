package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The menu of an album card. The actions take the album as a plain {@link Album} made from the
     * entry's id and name; go to artist takes the entry itself.
     *
     * @param queueActions whether the album can be added to the queue (last or next)
     * @param goToArtist whether the menu leads to the album's artist
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull OfflineAlbumEntry album,
                                                boolean queueActions, boolean goToArtist) {
        final Album item = new Album();
        item.albumId = album.getId();
        item.title = String.valueOf(album.getName());
        if (album.metadata != null) {
            item.artistId = album.metadata.getArtistId();
        }
        final List<ContextMenuEntry> entries = new ArrayList<>();
        entries.add(new ContextMenuEntry(6, item));
        entries.add(new ContextMenuEntry(album.downloaded ? 4 : 5, item));
        if (queueActions) {
            entries.add(new ContextMenuEntry(37, item));
            entries.add(new ContextMenuEntry(38, item));
        }
        entries.add(new ContextMenuEntry(15, item));
        if (goToArtist) {
            entries.add(new ContextMenuEntry(16, album));
        }
        entries.add(new ContextMenuEntry(9, item));
        return entries.toArray(new ContextMenuEntry[entries.size()]);
    }

    /**
     * The menu of a playlist.
     *
     * @param owned the playlist is the user's own: it can be deleted instead of followed
     * @param followed the user follows it already (no follow action)
     * @param onOwnerPage the menu is shown on the owner's page (no go to owner)
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull PlaylistViewModel playlist,
                                                boolean owned, boolean followed, boolean onOwnerPage) {
        final List<ContextMenuEntry> entries = new ArrayList<>();
        entries.add(new ContextMenuEntry(41, playlist));
        entries.add(new ContextMenuEntry(playlist.isDownloaded() ? 2 : 3, playlist));
        entries.add(new ContextMenuEntry(39, playlist));
        entries.add(new ContextMenuEntry(40, playlist));
        if (owned) {
            entries.add(new ContextMenuEntry(19, playlist));
        } else if (!followed) {
            entries.add(new ContextMenuEntry(26, playlist));
        }
        if (!onOwnerPage && playlist.owner != null) {
            entries.add(new ContextMenuEntry(59, playlist));
        }
        entries.add(new ContextMenuEntry(8, playlist));
        return entries.toArray(new ContextMenuEntry[entries.size()]);
    }

    /**
     * The menu of a track.
     *
     * @param playlist the playlist the track can be added to, or null
     * @param favourite whether the track can be added to the favourites
     * @param goToAlbum whether the menu leads to the track's album
     * @param inQueue the track is the queue's item at {@code index}: it can be removed from there
     * @param index the track's position in its list
     * @param source the analytics context of the list (an event or a source); the actions of this
     * menu identify the track by itself or by index and do not log it
     * @param goToArtist whether the menu leads to the track's artist
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull OfflineTrack track,
                                                @Nullable PlaylistViewModel playlist, boolean favourite,
                                                boolean goToAlbum, boolean inQueue, int index,
                                                @Nullable Object source, boolean goToArtist) {
        final List<ContextMenuEntry> entries = new ArrayList<>();
        if (playlist != null) {
            entries.add(new ContextMenuEntry(14, new Object[]{playlist, track}));
        }
        if (favourite) {
            entries.add(new ContextMenuEntry(24, track));
        }
        if (inQueue) {
            entries.add(new ContextMenuEntry(35, new Object[]{track, index}));
        }
        if (goToAlbum) {
            entries.add(new ContextMenuEntry(15, track));
        }
        if (goToArtist) {
            entries.add(new ContextMenuEntry(16, track));
        }
        return entries.toArray(new ContextMenuEntry[entries.size()]);
    }

    /**
     * The menu of an artist: follow or unfollow by its favourite flag, share.
     *
     * @param goToArtist whether the menu leads to the artist's page
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull ArtistData artist, boolean goToArtist) {
        final List<ContextMenuEntry> entries = new ArrayList<>();
        entries.add(new ContextMenuEntry(artist.isFavorite() ? 28 : 27, artist));
        if (goToArtist) {
            entries.add(new ContextMenuEntry(16, artist));
        }
        entries.add(new ContextMenuEntry(10, artist));
        return entries.toArray(new ContextMenuEntry[entries.size()]);
    }

    /**
     * The menu of a radio: add to or remove from the favourite radios (its isPublic field holds
     * the favourite flag), share.
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull RadioMix radio) {
        return new ContextMenuEntry[]{
                new ContextMenuEntry(radio.isPublic ? 53 : 52, radio),
                new ContextMenuEntry(54, radio)};
    }

    /**
     * The menu of a podcast episode.
     *
     * @param onShowPage the menu is shown on the episode's show page (no go to show)
     * @param shareable whether the episode can be shared
     */
    @NonNull
    public static ContextMenuEntry[] createMenu(@NonNull Context context, @NonNull PlayableEpisode episode,
                                                boolean onShowPage, boolean shareable) {
        final List<ContextMenuEntry> entries = new ArrayList<>();
        if (!onShowPage) {
            entries.add(new ContextMenuEntry(46, episode));
        }
        if (shareable) {
            entries.add(new ContextMenuEntry(12, episode));
        }
        return entries.toArray(new ContextMenuEntry[entries.size()]);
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
