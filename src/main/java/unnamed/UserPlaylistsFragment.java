package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The playlists section of a profile ("/profile/&lt;id&gt;/playlists"): the built-in rows
 * ({@link PlaylistItems}: just heard, top tracks, and my MP3s on the own profile), then the own and
 * the added playlists ({@link ModelTypeSectioner}) in a {@link PlaylistListAdapter}, by the default
 * order or the most recently added first; a tapped playlist opens its page. The first commit names
 * no opener for it but the profile's playlists counter.
 */
public final class UserPlaylistsFragment extends LibraryListFragment<PlaylistItem> implements ItemActionListener<PlaylistItem>,
        PlaylistCreationListener, ItemActions, ItemsProvider {

    private Disposable loading;

    public UserPlaylistsFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 0, "user_playlists_sort", Arrays.asList(
                new SortOption<PlaylistItem>(FormattedText.of("filter.common.default"), FormattedText.of("filter.common.default.uppercase"), "manual",
                        new ModelTypeSectioner("filter.common.OwnPlaylists", "filter.Common.AddedPlaylists", new PriorityComparator(new TrackKeyDescComparator()))),
                new SortOption<PlaylistItem>(FormattedText.of("filter.tracks.byRecentlyAdded"), FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"), "recently_added",
                        new ModelTypeSectioner("filter.common.OwnPlaylists", "filter.Common.AddedPlaylists", new PriorityComparator(new TrackAltKeyDescComparator())))));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new PlaylistListAdapter(context, this, this, this, this, this, isCurrentUser, this, this, true, false);
    }

    @Override
    protected void load() {
        ViewRxUtils.dispose(loading);
        // The playlist service reads the user's id as the profile's title.
        loading = playlistService().fetchPage(new PageParams(new UserProfile(userId) {
                }, 0, 1000, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    final List<PlaylistItem> items = new ArrayList<>();
                    items.add(new PlaylistItems.HistoryItem(null));
                    items.add(new PlaylistItems.TopTracksItem(null));
                    if (isCurrentUser) {
                        items.add(new PlaylistItems.MyMp3sItem(null));
                    }
                    final PlaylistConverter converter = new PlaylistConverter();
                    for (PlaylistForUser playlist : page.getAll()) {
                        items.add(new PlaylistItems.TrackItem(converter.convert(playlist), 1, userId, null));
                    }
                    onLoaded(items);
                }, error -> onLoadFailed());
    }

    @NonNull
    private MusicDataService playlistService() {
        return DaggerAppComponent.builder().setAppContext(DZMidlet.from(getContext()).applicationComponent).build().getPreferences();
    }

    @Override
    protected void show(@NonNull List<PlaylistItem> sorted) {
        ((PlaylistListAdapter) adapter).playlists.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/playlists";
    }

    @Override
    protected void onDestroyFragment() {
        ViewRxUtils.dispose(loading);
    }

    /** A tap on a playlist opens its page; on the just heard or top tracks row, the profile's history or top tracks. */
    @Override
    public void onItemAction(int labelRes, PlaylistItem item, @NonNull View view, int action) {
        if (item instanceof PlaylistItems.HistoryItem || item instanceof PlaylistItems.TopTracksItem) {
            openUrl("/profile/" + userId + (item instanceof PlaylistItems.HistoryItem ? "/history" : "/top"));
        }
        if (item.getSource() instanceof PlaylistViewModel) {
            DeepLinkNavigator.Builder.from(activity)
                    .withDeepLink(new PlaylistDeepLink.Builder(((PlaylistViewModel) item.getSource()).getId2()).build()).navigate();
        }
    }

    @Override
    public boolean onItemLongClicked(int labelRes, PlaylistItem item, @NonNull View view) {
        return false;
    }

    /** The create row asks the new playlist's name; the playlist is made, then the list reloads with it. */
    @Override
    public void onCreatePlaylistClicked() {
        AddToPlaylistPageFragment.askName(getContext(), new Consumer<String>() {
            @Override
            public void accept(String name) {
                final Consumer<Object> none = new Consumer<Object>() {
                    @Override
                    public void accept(Object ignored) {
                    }
                };
                ViewRxUtils.dispose(loading);
                loading = playlistService().fetchPicture(new CreatePlaylistParams(SessionManager2.createSession(), name, "", true,
                                null, null, (Consumer) none, (Consumer) none, (Consumer) none))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(created -> load(), error -> Dialogs.toast(FormattedText.of("message.error.network"), false));
            }
        });
    }

    @Override
    public void handle(ContentItem item, @NonNull Action action) {
    }

    @Override
    public DisplayItem getSource() {
        return null;
    }

    @Override
    public int getOffset() {
        return 0;
    }
}
