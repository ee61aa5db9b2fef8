package unnamed;

import java.util.List;

@Deprecated
public interface LegacyListener extends Listener
{
    void onGenresLoaded(List<Genre2> genres);

    void onArtistsLoaded(List<ArtistWithSimilar> genres, int genreId);

    void onError();

    void onEmpty();
}
