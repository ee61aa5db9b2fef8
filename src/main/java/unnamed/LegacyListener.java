package unnamed;

import java.util.List;

@Deprecated
public interface LegacyListener extends Listener
{
    void onGenres(List<Genre2> genres);

    void onArtists(List<ArtistWithSimilar> genres, int genreId);

    void onStart();

    void onStop();
}
