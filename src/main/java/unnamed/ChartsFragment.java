/*
 * Shows one chart of a genre in a RecyclerView. The kind picks which of four paginated adapters is
 * attached to the list and which controller load runs. onFirstShow registers the listener and then
 * starts the load. Each listener callback posts to the main looper, so adapter items are swapped,
 * the footer hidden and the list refreshed only on the UI thread. Tapping a track plays the whole
 * loaded list from that track. Tapping an album, artist or playlist navigates by deep link.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The charts page: the chart tracks of a genre ("0" for all), loaded by the ContentListController
 * (its CHART_TRACKS list) and shown in rank order, each a TrackWithRankViewHolder row; a tap plays
 * the chart from that track. Its albums, artists and playlists charts list the chart's albums, artists
 * and playlists (a tap opens the album's, artist's or playlist's page).
 */
public final class ChartsFragment extends BaseFragment implements TrackCallbacks, AlbumListener, ArtistClickListener, ItemActionListener<PlaylistItem>, Pager, ItemCallbacks {

    @NonNull
    private final ContentListController controller = AppServices.getServiceContainer().contentListController;
    /**
     * Bound to the main looper. Every listener callback goes through it before touching an
     * adapter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    private final String genreId;
    /** "albums", "artists" or "playlists" for the albums, artists or playlists chart, else the tracks chart. */
    @Nullable
    private final String kind;
    /**
     * All four adapters are built up front, though only the one matching kind is attached to the
     * list. Whichever callback the controller fires still updates its adapter.
     */
    final PaginatedAdapter<OfflineTrack, RankedTrackBinder> adapter =
            new PaginatedAdapter<>(new RankedTrackBinder(), EmptyState.of("nodata_items", 0), this, this);
    final PaginatedAdapter<OfflineAlbum, AlbumItemBinder> albums =
            new PaginatedAdapter<>(new AlbumItemBinder(this, 0), EmptyState.of("nodata_items", 0), this, this);
    final PaginatedAdapter<ArtistData, ArtistItemBinder> artists =
            new PaginatedAdapter<>(new ArtistItemBinder(this, 0), EmptyState.of("nodata_items", 0), this, this);
    final PaginatedAdapter<PlaylistItem, PlaylistItemBinder> playlists =
            new PaginatedAdapter<>(new PlaylistItemBinder(this, 1), EmptyState.of("nodata_items", 0), this, this);

    /** Takes the pages the controller loads (its track pages come through onTracksLoaded). */
    private final BaseAlbumListener listener = new BaseAlbumListener() {
        @Override
        public void onTracksLoaded(final List<OfflineTrack> items) {
            // The items reference is captured now and assigned later on the main thread, not
            // copied.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The controller must hand a PositionedList here, because the cast relies on
                    // it.
                    adapter.items = (PositionedList<OfflineTrack>) items;
                    // The footer is hidden because the chart never has a further page (see
                    // loadNextPage).
                    adapter.setFooterVisible(false);
                    adapter.setMode(1);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onAlbumsLoaded(String id, final List<OfflineAlbum> items, int position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    albums.items = (PositionedList<OfflineAlbum>) items;
                    albums.setFooterVisible(false);
                    albums.setMode(1);
                    albums.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onArtistsLoaded(String id, final List<ArtistData> items, int position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    artists.items = (PositionedList<ArtistData>) items;
                    artists.setFooterVisible(false);
                    artists.setMode(1);
                    artists.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onPlaylistsLoaded(String id, final List<PlaylistViewModel> items, int position) {
            // The rows are built on the callback's own thread. Only the swap into the adapter is
            // posted.
            final List<PlaylistItem> rows = new ArrayList<>();
            for (PlaylistViewModel playlist : items) {
                rows.add(PlaylistItems.create(playlist, 1, null, items));
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other lists, the playlist rows are a new list wrapped here, so no
                    // cast is needed.
                    playlists.items = PositionedList.wrap(rows);
                    playlists.setFooterVisible(false);
                    playlists.setMode(1);
                    playlists.notifyDataSetChanged();
                }
            });
        }
    };

    public ChartsFragment(@NonNull String genreId, @Nullable String kind) {
        this.genreId = genreId;
        this.kind = kind;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Picks the adapter by kind. For example, "artists" attaches artists, and null or any
        // other value falls back to the tracks adapter.
        list.setAdapter("albums".equals(kind) ? albums : "artists".equals(kind) ? artists : "playlists".equals(kind) ? playlists : adapter);
        return list;
    }

    @Override
    protected void onFirstShow() {
        // The listener is added before the first load so that a reply to that load has somewhere
        // to go. unregisterBus removes it again.
        controller.addListener(listener);
        onRetry();
    }

    @Override
    protected void unregisterBus() {
        controller.removeListener(listener);
    }

    @Override
    protected String getTrackingPath() {
        return "charts";
    }

    /** The chart request always reads its first 50 tracks (ChartSongsRequest): there is no next page. */
    @Override
    public void loadNextPage() {
    }

    @Override
    public void onRetry() {
        // Each kind uses its own controller call with page 0. As in onCreateView, anything other
        // than the three kinds loads the tracks chart.
        if ("albums".equals(kind)) {
            controller.loadPage(genreId, 0);
        } else if ("artists".equals(kind)) {
            controller.loadRecent(genreId, 0);
        } else if ("playlists".equals(kind)) {
            controller.loadSorted(genreId, 0);
        } else {
            controller.loadFirstPage(genreId);
        }
    }

    @Override
    public void openAtIndex(int itemId) {
        // The item id is not used. This simply reloads the current chart.
        onRetry();
    }

    @Override
    public void onTrackClicked(@NonNull OfflineTrack track) {
        // Plays the adapter's whole loaded chart starting at the tapped track, with an analytics
        // event of category tops_track carrying the genre id.
        PlayerManager.getInstance().play(adapter.items, track,
                new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.tops_track, genreId).build(), true);
    }

    @Override
    public void onAlbumClicked(@NonNull OfflineAlbum album) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new AlbumDeepLink.Builder(album.getId()).build()).navigate();
    }

    @Override
    public void onArtistClicked(@NonNull ArtistData artist) {
        DeepLinkNavigator.Builder.from(activity).withDeepLink(new ArtistDeepLink.Builder(artist.getArtistId()).build()).navigate();
    }

    @Override
    public void onArtistMenuClicked(@NonNull View view, @NonNull ArtistData artist) {
    }

    @Override
    public void onArtistLoveClicked(@NonNull ArtistData artist) {
    }

    /**
     * Artist menu and love taps are not handled on this page. Returning false leaves a long click
     * unconsumed.
     */
    @Override
    public boolean onArtistLongClicked(@NonNull View view, @NonNull ArtistData artist) {
        return false;
    }

    /** A tapped playlist opens its page. */
    @Override
    public void onItemAction(int labelRes, PlaylistItem item, @NonNull View view, int action) {
        // Only an item whose source is a PlaylistViewModel navigates, using that model's getId2.
        // Any other source is ignored.
        if (item.getSource() instanceof PlaylistViewModel) {
            DeepLinkNavigator.Builder.from(activity)
                    .withDeepLink(new PlaylistDeepLink.Builder(((PlaylistViewModel) item.getSource()).getId2()).build()).navigate();
        }
    }

    @Override
    public boolean onItemLongClicked(int labelRes, PlaylistItem item, @NonNull View view) {
        return false;
    }

    /** A ranked track row; its rank is the track's place in the chart, from 1. */
    final class RankedTrackBinder implements LyricsViewHolderFactoryBase<OfflineTrack> {
        @NonNull
        @Override
        public LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // This fragment is passed to the row as its track callbacks.
            return TrackWithRankViewHolder.create(inflater, parent, null, ChartsFragment.this, 0, 0);
        }

        @Override
        public void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
            TrackWithRankViewHolder row = (TrackWithRankViewHolder) holder;
            row.track = (OfflineTrack) item;
            // The rank is the item's index in the loaded list plus one, so the first track shows 1
            // and the tenth shows 10. indexOf searches the list on every bind, and an item not in
            // the list would show 0.
            row.trackView.bindTrack(row.track, adapter.items.indexOf(item) + 1);
        }
    }
}
