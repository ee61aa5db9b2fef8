/*
 * Binds a content item into a DynamicListItemView: the title, subtitle and caption texts, a cover
 * loaded with Glide, and a playback control shown only for playable items. The playable flag also
 * chooses between the normal and the selected cover transformation. Row clicks open the item
 * through the base holder, and player state updates go straight to the playback control.
 */
package unnamed;

import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.DynamicListItemView;

/**
 * View Holder for a DynamicListItemView.
 */
public final class DynamicListViewHolder extends BaseItemHolder  {
    private final DynamicListItemView listItemView;

    /**
     * selectedTransformation is applied when the item is playable, transformation otherwise.
     */
    @NonNull private final CoverTransformation transformation;
    @NonNull private final CoverTransformation selectedTransformation;

    @DrawableRes private final int placeholderRes;

    /**
     * @param fragment
     * The fragment that hosts this view holder
     * @param itemView
     * The item view
     * @param itemActions
     * The item actions callback handler
     * @param itemsProvider
     * The item provider
     */
    public DynamicListViewHolder(final Fragment fragment, DynamicListItemView itemView, ItemActions itemActions, @NonNull ItemsProvider itemsProvider, @NonNull CoverTransformation transformation, @NonNull CoverTransformation selectedTransformation, @DrawableRes int placeholderRes) {
        super(fragment, itemView, itemActions, itemsProvider);

        listItemView = itemView;
        this.transformation = transformation;
        this.selectedTransformation = selectedTransformation;
        this.placeholderRes = placeholderRes;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });

    }

    @CallSuper
    @Override
    protected final void bindItem(ContentItem contentItem) {
        String title = contentItem.getTitle();
        String subtitle = contentItem.getSubtitle();
        String caption = contentItem.getCaption();
        // The title view is only refreshed when its text changes
        if (!TextUtils.equals(listItemView.titleView.text, title)) {
            listItemView.titleView.text = title;
            // The title's text field is assigned directly, so relayout and invalidate are needed
            // to show it; skipping all three when the text is unchanged saves a layout pass on
            // each rebind.
            listItemView.titleView.relayout();
            listItemView.invalidate();
        }
        // Set on every bind without any visibility change, so empty text leaves these views
        // visible but blank.
        listItemView.subtitleView.setText(subtitle);
        listItemView.captionView.setText(caption);

        Object primaryData = contentItem.getPrimaryData();
        ImageView coverView = listItemView.getCoverView();

        // The playable flag doubles as the selection state that picks the cover transformation.
        boolean isSelected = contentItem.isPlayable();

        // The Glide load is skipped when the fragment has no activity, leaving the cover as it
        // was.
        if (fragment.getActivity() != null) {
            Glide.with(fragment).load(primaryData)
                    .placeholder(placeholderRes)
                    .transform(isSelected ? selectedTransformation : transformation)
                    .into(coverView);
        }

        // Visibility is only written when it differs from the current value, so a rebind with the
        // same state makes no extra view calls.
        if (contentItem.isPlayable()) {
            if (listItemView.playbackControlView.getVisibility() != View.VISIBLE) {
                listItemView.playbackControlView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listItemView.playbackControlView.getVisibility() != View.GONE) {
                listItemView.playbackControlView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    final void updatePlayingState(int playerState) {
        listItemView.playbackControlView.setState(playerState);
    }
}
