package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Content page of a show (opened by a show link): its title, then its episodes, loaded with
 * {@link FavoriteTalkShowController#loadTalkShow} when the content is set up.
 */
public final class ShowPageFragment extends ListPageFragment<Show> {
    @NonNull
    private final String showId;

    public ShowPageFragment(@NonNull ContentArgs args, @NonNull String showId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.show, showId));
        this.showId = showId;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        load(AppServices.getServiceContainer().favoriteTalkShowController.loadTalkShow(showId, false));
    }

    @Override
    CharSequence titleOf(@NonNull Show show) {
        return show.getTitle();
    }

    @Override
    @NonNull
    List<String> rowsOf(@NonNull Show show) {
        List<String> rows = new ArrayList<>();
        for (PlayableEpisode episode : show.getTracks()) {
            rows.add(episode.getDisplayName());
        }
        return rows;
    }
}
