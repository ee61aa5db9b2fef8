/*
 * Builds the playlist list in sections: a paged recently updated section, a header, an optional
 * create row, the filtered playlists, then empty, error and loading sections. Playlists live in a
 * list-backed adapter keyed by each item's stable id, with stable ids turned on. As a state
 * listener, the adapter sets or clears bit 2 of its own mode whenever the reported state changes.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistListAdapter extends ItemListAdapter implements SearchHeroController.StateListener {
    public final TitledItemSection recentlyUpdated;
    public final ListModelAdapter<PlaylistItem> playlists;
    private final int mode;
    public final boolean showCreateItem;

    public PlaylistListAdapter(Context context, Fragment fragment, @NonNull ItemActionListener<PlaylistItem> playlistListener, @NonNull PlaylistCreationListener user, @NonNull ItemActions sorter, @NonNull ItemsProvider avatarSource, boolean showCreateItem, @NonNull ItemCallbacks actionListener, @NonNull ArtistActions artistActions, boolean showHeader, boolean hasFilter) {
        this.showCreateItem = showCreateItem;
        // Bits are 4 for filter, 8 for header and an always-set 1, so with both flags true the
        // value is 13 and with neither it is 1. Only PlaylistItemBinder reads it; it is separate
        // from the adapter mode used by getMode and setMode.
        this.mode = (hasFilter ? 4 : 0) |
                (showHeader ? 8 : 0)
                | 1;

        registerBinder(2131755191, new UserCoverBinder(user));
        registerBinder(2131755224, new PlaylistItemBinder(playlistListener, mode));
        registerBinder(2131755201, new SortingHeadlineBinder());
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755219, new HeaderBinder(2130968898, artistActions));
        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(new EmptyState() {
            @Override
            @NonNull
            public final String getTextKey() {
                return "nodata.playlists";
            }

            @Override
            public final int getIconRes() {
                return 2130838372;
            }
        }));
        registerBinder(2131755174, new NoResultBinder());
        registerBinder(2131755177, new SortableItemsBinder(fragment, sorter, avatarSource, true));

        // Capacity 7 is only a hint; with the create row there are 8 sections, and the list grows
        // to hold them.
        List<Section> sections = new ArrayList<>(7);

        // Public so that PlaylistOffsetBinder can subtract its row count from fast-scroll
        // positions.
        this.recentlyUpdated = new TitledItemSection("recently_updated");
        sections.add(this.recentlyUpdated.createPaged(new ItemDecorator.DrawableDecorator(ContextCompat.getDrawable(context, 2130838379))));

        
        sections.add(new HeaderSection( ));

        // The create row is added, between the header and the playlists, only when showCreateItem
        // is set.
        if (showCreateItem) {
            sections.add(new CreatePlaylistSection());
        }

        this.playlists = new ListModelAdapter(new ArrayList<>()) {
            @NonNull
            @Override
            protected final String getItemKey(Object item) {
                PlaylistItem playlist = (PlaylistItem) item;
                return playlist.getStableId();
            }
        };

        sections.add(new FilteringEmptySection(this.playlists));
        sections.add(this.playlists);

        sections.add(new EmptyViewSection());
        sections.add(new ErrorViewSection());
        sections.add(new LoadingSection());

        setSectionList(sections);
        setHasStableIds(true);
    }

    /**
     * The hero header's search bar: while it is open (state 1 or 2) the list is filtering (mode
     * bit 2), and closing it (state 0) ends the filtering.
     */
    @Override
    public final void onStateChanged(int state) {
        // For example, mode 1 with state 1 becomes 3, and state 0 turns 3 back into 1; all other
        // bits are kept.
        setMode(state != 0 ? (getMode() | 2) : (getMode() & ~2));
    }
}
