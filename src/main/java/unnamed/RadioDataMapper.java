package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns a radio read for the user into the shared radio model of its id (the one instance the
 * registry keeps for that id), with the radio's fields applied to it.
 */
public final class RadioDataMapper implements SimpleConverter<ThemeRadioForUser, RadioMix> {

    @Override
    @NonNull
    public final RadioMix convert(@NonNull ThemeRadioForUser radio) {
        final RadioMix model = CneCache.getCachedEpisode(radio.mId);
        model.updateFromDetails(radio);
        return model;
    }
}
