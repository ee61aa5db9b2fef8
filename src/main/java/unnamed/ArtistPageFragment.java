package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Content page of an artist (opened by an artist link): the artist's name, then its top tracks,
 * loaded with {@link ArtistManager} when the content is set up.
 */
public final class ArtistPageFragment extends ListPageFragment<Object[]> {
    @NonNull
    private final String artistId;

    public ArtistPageFragment(@NonNull ContentArgs args, @NonNull String artistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.artist, artistId));
        this.artistId = artistId;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final ArtistManager artists = AppServices.getServiceContainer().artistManager;
        load(Observable.zip(artists.fetchArtist(artistId), artists.fetchTracks(artistId, 10, false),
                new BiFunction<ArtistData, List<OfflineTrack>, Object[]>() {
                    @Override
                    public Object[] apply(ArtistData artist, List<OfflineTrack> tracks) {
                        return new Object[]{artist, tracks};
                    }
                }));
    }

    @Override
    CharSequence titleOf(@NonNull Object[] page) {
        return ((ArtistData) page[0]).getName();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    List<String> rowsOf(@NonNull Object[] page) {
        List<String> rows = new ArrayList<>();
        for (OfflineTrack track : (List<OfflineTrack>) page[1]) {
            rows.add(track.getTitle());
        }
        return rows;
    }
}
