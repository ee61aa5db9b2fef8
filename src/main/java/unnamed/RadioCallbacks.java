package unnamed;

import android.support.annotation.NonNull;

/**
 * What a radio card reports back to its list: a tap on the card (open) and on its play button.
 */
public interface RadioCallbacks {

    void onRadioClicked(@NonNull RadioMix radio);

    void onRadioPlayRequested(@NonNull RadioMix radio);
}
