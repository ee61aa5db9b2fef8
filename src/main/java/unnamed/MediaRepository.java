package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * What the media browser tree shows: the user's playlists (favourites included) and the music
 * genres, whose radios can be played. Both come from the API through the cache.
 */
public final class MediaRepository {

    @NonNull
    private final GenresRepository genresRepository;
    @NonNull
    private final MusicDataService playlistRepository;

    public MediaRepository(@NonNull GenresRepository genresRepository, @NonNull MusicDataService playlistRepository) {
        this.genresRepository = genresRepository;
        this.playlistRepository = playlistRepository;
    }

    /** The music genres, from the cache when it has them. */
    @NonNull
    public final Observable<List<GenreSuggestion>> getGenres() {
        return genresRepository.fetchGenres(true);
    }

    /** The playlists of the user (the loved tracks playlist among them), from the network first. */
    @NonNull
    public final Observable<List<Playlist>> getUserPlaylists(@NonNull String userId) {
        return playlistRepository.fetchWithFlag(userId, true).map(new Function<PlaylistUserView, List<Playlist>>() {
            @Override
            public List<Playlist> apply(PlaylistUserView playlists) {
                return (List<Playlist>) playlists.getAll();
            }
        });
    }
}
