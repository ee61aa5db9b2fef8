/*
 * Splits a mixed library list into the loved-tracks playlist, playlists owned by the current user,
 * other playlists, and offline albums, in that section order. Ownership compares the session's
 * user id with each playlist owner's title. Own, added and album groups are sorted by
 * ItemNameComparator; the loved group keeps input order, and items of any other type are dropped.
 */
package unnamed;

import unnamed.SectionedGroupAdapter.Section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaylistSectioner implements SectionSorter<MediaItem> {

    /**
     * Built once when the class initialises and shared by every instance.
     */
    private static final CharSequence ownPlaylistsTitle = FormattedText.of("filter.common.OwnPlaylists");
    private static final CharSequence addedPlaylistsTitle = FormattedText.of("filter.Common.AddedPlaylists");
    private static final CharSequence albumsTitle = FormattedText.of("title.albums");

    private Comparator<PlaylistViewModel> playlistComparator = new ItemNameComparator<>();
    private Comparator<OfflineAlbum> albumComparator = new ItemNameComparator<>();

    @Override
    public final boolean isFlat() {
        return false;
    }

    @Override
    public final Comparator getComparator() {
        // Null leaves ordering to fillSections, which sorts each group itself.
        return null;
    }

    @Override
    public final void fillSections(@NonNull ArrayList<Section<? extends MediaItem>> currentSections, @NonNull List<MediaItem> newData) {
        // Must be non-null whenever some playlist has an owner, since equals is called on it.
        final String userId = SessionManager2.getCurrentUserId();

        final List<PlaylistViewModel> lovedPlaylist = new ArrayList<>();
        final List<PlaylistViewModel> ownPlaylists = new ArrayList<>();
        final List<PlaylistViewModel> addedPlaylists = new ArrayList<>();
        final List<OfflineAlbum> albums = new ArrayList<>();

        final List<MediaItem> collection = new ArrayList<>();
        // The loop runs over this copy, not over newData.
        collection.addAll(newData);

        for (MediaItem item : collection) {
            if (item instanceof PlaylistViewModel) {
                PlaylistViewModel playlist = (PlaylistViewModel) item;
                // Tested before ownership, so the loved-tracks playlist lands in the first section
                // even when the user owns it.
                if (LovedTracks.lovedTrackId.equals(playlist.getId2())) {
                    lovedPlaylist.add(playlist);
                } else if (playlist.owner != null && userId.equals(playlist.owner.getTitle()))
                    ownPlaylists.add(playlist);
                else addedPlaylists.add(playlist);
            } else if (item instanceof OfflineAlbum)
                albums.add((OfflineAlbum) item);
        }

        Collections.sort(ownPlaylists, playlistComparator);
        Collections.sort(addedPlaylists, playlistComparator);
        Collections.sort(albums, albumComparator);

        // Cleared only after grouping, then filled with the non-empty groups.
        currentSections.clear();
        if (!lovedPlaylist.isEmpty())
            currentSections.add(new Section<PlaylistViewModel>("__", lovedPlaylist));
        if (!ownPlaylists.isEmpty())
            currentSections.add(new Section<PlaylistViewModel>(ownPlaylistsTitle, ownPlaylists));
        if (!addedPlaylists.isEmpty())
            currentSections.add(new Section<PlaylistViewModel>(addedPlaylistsTitle, addedPlaylists));
        if (!albums.isEmpty())
            currentSections.add(new Section<OfflineAlbum>(albumsTitle, albums));
    }
}
