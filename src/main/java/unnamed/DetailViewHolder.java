/*
 * Holds the views of a list row with a cover image, a title, a subtitle and a badge. It finds them
 * once by ID and leaves binding them to the caller.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DetailViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView badgeView;

    public DetailViewHolder(@NonNull View view) {
        super(view);
        this.coverView = (ImageView) view.findViewById(R.id.item_cover);
        this.titleView = (TextView) view.findViewById(R.id.item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
        // None of the lookups is checked, so the layout must define all four IDs.
        this.badgeView = (TextView) view.findViewById(R.id.badge);
    }
}
