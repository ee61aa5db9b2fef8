/*
 * Holds an item in a list row with a play button. A click anywhere on the row opens the item.
 * bindItem sets the title and badge text and loads the primary data as the cover through Glide.
 * updatePlayingState passes the state from the base bind straight to the row view.
 */
package unnamed;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.dynamicpage.DynamicListItemWithPlayButtonView;

/**
 * Holder for an item shown in a {@link DynamicListItemWithPlayButtonView}
 */
public final class PlayableCoverHolder extends BaseItemHolder {
    private final DynamicListItemWithPlayButtonView playView;

    @NonNull
    private final CoverTransformation coverTransform;

    public PlayableCoverHolder(
            Fragment fragment,
            DynamicListItemWithPlayButtonView itemView,
            ActionHandler itemActions,
            @NonNull ItemsProvider itemsProvider,
            @NonNull CoverTransformation coverTransform) {
        super(fragment, itemView, itemActions, itemsProvider);
        this.playView = itemView;
        this.coverTransform = coverTransform;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem();
            }
        });
    }

    @CallSuper
    @Override
    public final void bindItem(ContentItem item) {
        playView.setTexts(item.getTitle(), item.getBadgeText());

        Object cover = item.getPrimaryData();

        ImageView coverView = playView.getCoverView();
        // The load is skipped while the fragment's activity is destroyed; the cover view then
        // keeps whatever image it already had.
        if (!Util.isContextDestroyed(fragment.getActivity())) {
            Glide.with(fragment).load(cover).placeholder(R.drawable.default_cover)
                    .transform(coverTransform)
                    .into(coverView);
        }
    }

    @Override
    public final void updatePlayingState(int newState) {
        // The row gets the raw state, which is -1 when this item is not the provider's current
        // source.
        playView.setPlayingState(newState);
    }
}
