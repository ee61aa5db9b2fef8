/*
 * Looks up a title text view and an image view once and exposes them for callers to fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder displaying a title and an image
 */
public final class TitleImageHolder extends LyricsViewHolderRoot.ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;

    public TitleImageHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(2131755746);
        imageView = itemView.findViewById(2131755747);
    }
}
