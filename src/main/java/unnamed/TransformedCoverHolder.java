/*
 * A TransformableCoverHolder that fills its cover card view. The base bindItem runs first and
 * picks currentTransform and the play button visibility. This class then applies that transform,
 * the title and caption, and the cover images.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.Collections;
import java.util.List;

public final class TransformedCoverHolder extends TransformableCoverHolder {
    public TransformedCoverHolder(
            Fragment fragment,
            View itemView,
            ActionHandler itemActions,
            @NonNull ItemsProvider itemsProvider,
            @NonNull BitmapTransformation defaultTransformation,
            @NonNull BitmapTransformation fallbackTransformation) {
        super(fragment, itemView, itemActions, itemsProvider, defaultTransformation, fallbackTransformation);
        // The placeholder is set once per holder and reused for every bound item.
        coverView.setPlaceholder(R.drawable.default_cover);
    }

    @Override
    protected final void bindItem(ContentItem item) {
        // This call must come first: it sets currentTransform, which is read on the next line.
        super.bindItem(item);
        // Set the transformation to the cover view
        coverView.setTransformations(currentTransform);
        // Set the title and subtitle
        coverView.setTitle(item.getTitle());
        coverView.setSubtitle(item.getCaption());
        // Update the images
        final CoverCardView coverView = this.coverView;
        final List<Object> listData = item.getListData();
        // A non-empty list supplies all the covers. Otherwise the primary data becomes a
        // one-element list, and with neither the covers are set to null.
        if (!CollectionUtils.isEmpty(listData)) {
            coverView.setCovers(listData);
        } else {
            final Object primaryData = item.getPrimaryData();
            if (primaryData == null) {
                coverView.setCovers(null);
            } else {
                coverView.setCovers(Collections.singletonList(primaryData));
            }
        }
    }
}
