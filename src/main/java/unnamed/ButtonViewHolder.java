/*
 * Holds the views of a list row with a cover image, a title, a subtitle and an action button. It
 * looks them up once by ID and leaves filling them and attaching click handlers to the caller.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ButtonViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button actionButton;

    public ButtonViewHolder(@NonNull View view) {
        super(view);
        this.coverView = (ImageView) view.findViewById(R.id.item_cover);
        this.titleView = (TextView) view.findViewById(R.id.item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
        this.actionButton = (Button) view.findViewById(R.id.item_button);
    }
}
