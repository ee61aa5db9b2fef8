package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The podcasts section of a profile ("/profile/&lt;id&gt;/podcasts"): the shows of the user's library
 * ({@link TalkLibraryController#fetchLibrary}) in a {@link PodcastListAdapter}, as the library gives
 * them, after the latest episodes entry (its latest episodes playlist); a tapped show opens its page,
 * the entry the latest episodes list. The first commit names no opener for it but the profile's
 * empty podcasts state.
 */
public final class FavouritePodcastsFragment extends LibraryListFragment<Show> implements ShowCallbacks, HeaderClickListener {

    public FavouritePodcastsFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 0, "favourite_podcasts_sort", Collections.singletonList(
                new SortOption<Show>(FormattedText.of("filter.tracks.byRecentlyAdded"),
                        FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"), "recently_added", new FlatSectionSorter<Show>())));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new PodcastListAdapter(this, this, this, this, false, isCurrentUser);
    }

    @Override
    protected void load() {
        ViewRxUtils.dispose(loading);
        loading = AppServices.getServiceContainer().talkLibraryController.fetchLibrary(userId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(library -> {
                    // The latest episodes entry leads the shows while the library has episodes.
                    final List<Show> shows = new ArrayList<>();
                    if (!library.playlist.getTracks().isEmpty()) {
                        final Show latest = new Show("talk_show_latest_episodes");
                        latest.title = library.playlist.getTitle();
                        shows.add(latest);
                    }
                    shows.addAll(library.shows);
                    onLoaded(shows);
                }, error -> onLoadFailed());
    }

    @Override
    protected void show(@NonNull List<Show> sorted) {
        ((PodcastListAdapter) adapter).podcasts.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/podcasts";
    }

    @Override
    public void onShowClicked(@NonNull Show show) {
        openUrl(TalkLibraryController.isLatestEpisodesId(show.key) ? "/profile/" + userId + "/episodes" : "/show/" + show.key);
    }

    @Override
    public void onShowMenuClicked(@NonNull View view, @NonNull Show show) {
    }

    @Override
    public void onShowLoveClicked(@NonNull Show show) {
    }

    @Override
    public void onShowLongClicked(@NonNull View view, @NonNull Show show) {
    }

    @Override
    public void onHeaderClicked() {
    }
}
