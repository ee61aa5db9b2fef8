package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Content page of a playlist (opened by a playlist link): its title, then its tracks, loaded with
 * the playlist requests of the app's {@link MusicDataService} when the content is set up.
 */
public final class PlaylistPageFragment extends ListPageFragment<Object[]> {
    @NonNull
    private final String playlistId;

    public PlaylistPageFragment(@NonNull ContentArgs args, @NonNull String playlistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, playlistId));
        this.playlistId = playlistId;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final MusicDataService playlists = DaggerAppComponent.builder()
                .setAppContext(DZMidlet.from(getContext()).applicationComponent).build().getPreferences();
        load(Observable.zip(playlists.fetchByOwner(playlistId), playlists.fetchByName(playlistId),
                new BiFunction<Playlist, PlaylistTrackCursorWrapper, Object[]>() {
                    @Override
                    public Object[] apply(Playlist playlist, PlaylistTrackCursorWrapper tracks) {
                        return new Object[]{playlist, tracks.getAll()};
                    }
                }));
    }

    @Override
    CharSequence titleOf(@NonNull Object[] page) {
        // Playlist keeps its title under getDescription (see there).
        return ((Playlist) page[0]).getDescription();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    List<String> rowsOf(@NonNull Object[] page) {
        List<String> rows = new ArrayList<>();
        for (PlaylistTrack track : (List<PlaylistTrack>) page[1]) {
            // Track keeps its title under getArtistName.
            rows.add(track.getArtistName());
        }
        return rows;
    }
}
