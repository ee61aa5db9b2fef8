package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns the radio rows of a search result into the shared radio models of their ids (the one
 * instance the registry keeps for each id), with each row's fields applied.
 */
public final class PlaylistListConverter
        extends CursorTransformer<ThemeRadio, RadioMix, ThemeRadioCursorWrapper<ThemeRadio, ThemeRadioCursor<ThemeRadio>>> {

    @Override
    @NonNull
    public final RadioMix convert(@NonNull ThemeRadio radio) {
        final RadioMix model = CneCache.getCachedEpisode(radio.mId);
        model.updateFromSource(radio);
        return model;
    }
}
