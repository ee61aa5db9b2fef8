package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A card shown in the onboarding stack: its view and the index of the item it shows.
 */
public final class StackCard {

    @NonNull
    public final View view;

    public final int index;

    public StackCard(@NonNull View view, int index) {
        this.view = view;
        this.index = index;
    }
}
