/*
 * Extends the card holder so its cover is a DiaporamaImageView that can cycle through the item's
 * list data. The parent binding runs first for texts, labels and play state, and then this holder
 * configures the same cover view.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.widget.imageview.DiaporamaImageView;

/**
 * View holder for a diaporama cell view that can contain one or multiple images cycling.
 */
public final class DiaporamaViewHolder extends CardViewHolder {
    private final DiaporamaImageView coverView;

    public DiaporamaViewHolder(@NonNull Fragment fragment, @NonNull View itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, @NonNull BitmapTransformation imageTransformation, int radius, @IdRes int titleResId) {
        super(fragment, itemView, itemActions, itemsProvider, imageTransformation, radius, titleResId);

        // Casts the card cover's image view, so the inflated layout must put a DiaporamaImageView
        // there or construction throws ClassCastException.
        coverView = (DiaporamaImageView) cardCover.getCover();
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        super.bindItem(contentItem);

        coverView.setPlaceHolder(2130838141);
        // Reuses the parent's single imageTransformation, wrapped in a one-element array.
        coverView.setTransformations(new BitmapTransformation[]{imageTransformation});
        coverView.setContent(contentItem.getListData());
    }
}
