package unnamed;

import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A holder that shows a card view with the given data.
 * The card is clickable and opens the item.
 * <p>
 * The view also has a transformation that depends on the item content
 */
public abstract class TransformableCoverHolder extends BaseItemHolder {
    @NonNull
    private final BitmapTransformation defaultTransform;
    @NonNull
    private final BitmapTransformation fallbackTransform;
    /**
     * Chosen again on every bind. Subclasses read it after calling super.bindItem.
     */
    BitmapTransformation currentTransform;
    final CoverCardView coverView;

    TransformableCoverHolder(Fragment fragment,
                             View itemView,
                             ActionHandler itemActions,
                             @NonNull ItemsProvider itemsProvider,
                             @NonNull BitmapTransformation defaultTransform,
                             @NonNull BitmapTransformation fallbackTransform
    ) {
        super(fragment, itemView, itemActions, itemsProvider);
        this.defaultTransform = defaultTransform;
        this.fallbackTransform = fallbackTransform;
        this.coverView = itemView.findViewById(R.id.cover);
        // Outline providers exist only from API 21, so older devices get no rounded outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.getView().setOutlineProvider(OutlineProviders.roundedOutline);
        }
        // when view is clicked
        coverView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem();
            }
        });
    }

    @CallSuper
    @Override
    protected void bindItem(ContentItem item) {
        // Use the default transformation for items that are neither playable nor titled
        BitmapTransformation transform = !item.isPlayable() && TextUtils.isEmpty(item.getTitle()) ? defaultTransform : fallbackTransform;
        currentTransform = transform;
        // show the play button if the item is playable
        coverView.setPlayButtonVisibility(item.isPlayable());
    }

    /**
     * Final, so playing state for every subclass always goes to the cover view.
     */
    @Override
    protected final void updatePlayingState(int newState) {
        coverView.setPlayingState(newState);
    }
}
