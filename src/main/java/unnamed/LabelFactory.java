package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core_ui.labels.LabelView;

/**
 * Makes the labels that cards show over their cover; the caller sets their text.
 */
public final class LabelFactory {
    private static final int WHITE = 0xFFFFFFFF;
    /** Live radio that is on air: red. */
    private static final int ON_AIR_COLOR = 0xFFFF3333;
    /** New content: the accent blue. */
    private static final int NEW_COLOR = 0xFF00A0E6;

    @NonNull
    public final LabelView.Label createOnAirLabel() {
        return new LabelView.Label(ON_AIR_COLOR, WHITE);
    }

    @NonNull
    public final LabelView.Label createNewLabel() {
        return new LabelView.Label(NEW_COLOR, WHITE);
    }
}
