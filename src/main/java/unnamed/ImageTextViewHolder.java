/*
 * Row showing an icon next to a title, inflated from the manual-header layout. It is open for
 * extension, and bind is the single place the two views are filled.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    private final ImageView iconView;
    @NonNull
    public final TextView titleView;

    public ImageTextViewHolder(@NonNull View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.item_cover);
        this.titleView = (TextView) view.findViewById(R.id.item_title);
    }

    /**
     * Both views are set on every call, so a recycled holder shows no leftover icon or text.
     */
    public void bind(@DrawableRes int iconRes, @NonNull CharSequence charSequence) {
        this.iconView.setImageResource(iconRes);
        this.titleView.setText(charSequence);
    }

    public static ImageTextViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false to inflate lets the RecyclerView attach the view later, while the parent
        // still supplies the layout params.
        return new ImageTextViewHolder(layoutInflater.inflate(R.layout.view_manage_library_manual_header, viewGroup, false));
    }
}
