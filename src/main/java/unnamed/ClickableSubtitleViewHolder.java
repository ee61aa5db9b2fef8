/*
 * Inflates a clickable row with two labels, stores the position given at bind time, and reports
 * that position to an optional listener when the base class signals a click. Until bind runs, the
 * stored position is 0, so a click before binding reports 0. With no listener, clicks do nothing.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ClickableSubtitleViewHolder extends ClickableViewHolder {

    @Nullable
    private final PositionListener listener;
    private int position;

    public ClickableSubtitleViewHolder(View view, @Nullable PositionListener listener) {
        super(view);
        this.listener = listener;
    }

    public static ClickableSubtitleViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, @Nullable PositionListener listener) {
        return new ClickableSubtitleViewHolder(inflater.inflate(R.layout.item_clickable_subtitle, viewGroup, false), listener);
    }

    /**
     * The position is stored before the labels are set, and onItemClicked reads it later.
     */
    public final void bind(CharSequence title, CharSequence description, int position) {
        this.position = position;
        setLabels(title, description);
    }

    @Override
    public final void onItemClicked() {
        if (this.listener != null) {
            this.listener.onPositionClicked(this.position);
        }
    }
}
