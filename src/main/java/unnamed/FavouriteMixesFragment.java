package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The mixes section of a profile ("/profile/&lt;id&gt;/mixes"): the user's favourite mixes
 * ({@link ThemeRadioService#fetchUserFavourites}, each made the shared model by {@link RadioDataMapper})
 * in a {@link MixListAdapter}, most recently added first; a tapped mix opens its page. The first
 * commit names no opener for it but the profile's empty mixes state.
 */
public final class FavouriteMixesFragment extends LibraryListFragment<RadioMix> implements RadioCallbacks, ItemsProvider {

    public FavouriteMixesFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 0, "favourite_mixes_sort", Collections.singletonList(
                new SortOption<RadioMix>(FormattedText.of("filter.tracks.byRecentlyAdded"),
                        FormattedText.of("filter.tracks.byRecentlyAdded.uppercase"), "recently_added", new FlatSectionSorter<RadioMix>(new KeyDescComparator()))));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new MixListAdapter(this, this, this, this, false, this, isCurrentUser);
    }

    @Override
    protected void load() {
        ViewRxUtils.dispose(loading);
        loading = BaseApplication.getSessionComponent(activity).getThemeRadioService().fetchUserFavourites(userId, true)
                .map(favourites -> {
                    final List<RadioMix> mixes = new ArrayList<>();
                    for (ThemeRadioForUser mix : favourites.getAll()) {
                        mixes.add(new RadioDataMapper().convert(mix));
                    }
                    return mixes;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> onLoadFailed());
    }

    @Override
    protected void show(@NonNull List<RadioMix> sorted) {
        ((MixListAdapter) adapter).mixes.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/mixes";
    }

    @Override
    public void onRadioClicked(@NonNull RadioMix radio) {
        openUrl("/radio/" + radio.identifier);
    }

    @Override
    public void onRadioPlayRequested(@NonNull RadioMix radio) {
    }

    @Override
    public DisplayItem getSource() {
        return null;
    }

    /** The header row before the first mix. */
    @Override
    public int getOffset() {
        return 1;
    }
}
