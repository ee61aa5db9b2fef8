/*
 * Deprecated listener for GenreSuggestion lists, ArtistWithSimilar lists with a genre id, error
 * and empty.
 */
package unnamed;

import java.util.List;

@Deprecated
public interface LegacyListener extends Listener
{
    void onGenresLoaded(List<GenreSuggestion> genres);

    void onArtistsLoaded(List<ArtistWithSimilar> genres, int genreId);

    void onError();

    void onEmpty();
}
