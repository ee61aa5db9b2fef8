package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The radios section of a profile ("/profile/&lt;id&gt;/radios"): the user's radios sorted by genre
 * ({@link ThemeRadioService#fetchSortedByGenre}, one row per radio and genre, each radio made the
 * shared model by {@link RadioDataMapper} with its genres as its groups) in a
 * {@link RadioListAdapter}, grouped by {@link GroupSectioner}; a tapped radio opens its page. The
 * first commit names no opener for it.
 */
public final class FavouriteRadiosFragment extends LibraryListFragment<RadioMix> implements RadioCallbacks, ItemsProvider {

    public FavouriteRadiosFragment(@NonNull String userId, boolean isCurrentUser) {
        super(userId, isCurrentUser, 0, "favourite_radios_sort", Collections.singletonList(
                new SortOption<RadioMix>(FormattedText.of("filter.common.byGenre"),
                        FormattedText.of("filter.common.byGenre.uppercase"), "genre", new GroupSectioner())));
    }

    @NonNull
    @Override
    protected ItemListAdapter createAdapter(@NonNull Context context) {
        return new RadioListAdapter(this, this, this, this);
    }

    @Override
    protected void load() {
        ViewRxUtils.dispose(loading);
        loading = BaseApplication.getSessionComponent(activity).getThemeRadioService().fetchSortedByGenre(true, userId)
                .map(rows -> {
                    final Map<String, RadioMix> radios = new LinkedHashMap<>();
                    try {
                        for (int i = 0; rows.moveTo(i); i++) {
                            final ThemeRadioForUser radio = (ThemeRadioForUser) rows.getCurrent();
                            RadioMix model = radios.get(radio.mId);
                            if (model == null) {
                                model = new RadioDataMapper().convert(radio);
                                model.items = null;
                                radios.put(radio.mId, model);
                            }
                            if (rows.listener.getGenreId() != null) {
                                model.addItem(new GenreTitle(rows.listener.getGenreId(), String.valueOf(rows.listener.getGenreName())));
                            }
                        }
                    } finally {
                        rows.close();
                    }
                    return new ArrayList<>(radios.values());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> onLoadFailed());
    }

    @Override
    protected void show(@NonNull List<RadioMix> sorted) {
        ((RadioListAdapter) adapter).radios.setItems(sorted);
    }

    @Override
    protected String getTrackingPath() {
        return "profile/radios";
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

    /** The header row before the first radio. */
    @Override
    public int getOffset() {
        return 1;
    }
}
