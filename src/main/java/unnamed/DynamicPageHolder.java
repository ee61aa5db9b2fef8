/*
 * Shows a two-sided match card. The constructor inflates a size-specific layout into the container
 * of the given match view and looks up its text, cover and play views; some may be null because
 * they are looked up only in the inflated layout. bindItem fills the title and the optional
 * fields, then fills the two sides from the first two entries of the item's action list, loading
 * each cover through Glide. The play button, when present, opens the item and shows the state that
 * the base bind passes to updatePlayingState.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.DynamicPageMatchView;
import com.garlemex.android.ui.widget.PlayButton;

import java.util.List;

public final class DynamicPageHolder extends BaseItemHolder {
    private final TextView artistLeftView;
    private final TextView artistRightView;
    private final ImageView coverLeftView;
    private final ImageView coverRightView;
    private final TextView titleView;

    @Nullable
    private final PlayButton playButton;
    @Nullable
    private final TextView subtitleView;
    @Nullable
    private final TextView detailView;
    @Nullable
    private final TextView durationView;
    @Nullable
    private final TextView extraView;
    private final boolean showFirstField;

    public DynamicPageHolder(
            @NonNull Fragment fragment,
            @NonNull DynamicPageMatchView itemView,
            @NonNull ActionHandler itemActions,
            @NonNull ItemsProvider itemsProvider,
            boolean showFullNames,
            @IdRes int size
    ) {
        super(fragment, itemView, itemActions, itemsProvider);

        // inflate the layout matching the item size
        final int layout;
        // The size id picks the layout; any id other than half, third or quarter, such as 0, falls
        // back to the full layout.
        switch (size) {
            case R.id.page_item_size_half:
                layout = R.layout.include_page_item_dynamic_page_match_half;
                break;
            case R.id.page_item_size_third:
                layout = R.layout.include_page_item_dynamic_page_match_third;
                break;
            case R.id.page_item_size_quarter:
                layout = R.layout.include_page_item_dynamic_page_match_quarter;
                break;
            default:
                layout = R.layout.include_page_item_dynamic_page_match_full;
                break;
        }
        final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        final LinearLayout container = itemView.findViewById(R.id.container);
        // The layout is attached to the container here, so the findViewById lookups below can
        // reach the inflated children.
        inflater.inflate(layout, container, true);
        showFirstField = showFullNames;
        artistLeftView = itemView.findViewById(R.id.left_name);
        artistRightView = itemView.findViewById(R.id.right_name);
        coverLeftView = itemView.findViewById(R.id.left_cover);
        coverRightView = itemView.findViewById(R.id.right_cover);
        titleView = itemView.findViewById(R.id.title);
        // The views from here down are nullable because the chosen layout may not contain them;
        // bindItem null-checks each before use.
        subtitleView = itemView.findViewById(R.id.categories);
        detailView = itemView.findViewById(R.id.awards);
        durationView = itemView.findViewById(R.id.duration);
        extraView = itemView.findViewById(R.id.rank);
        playButton = itemView.findViewById(R.id.play_click_area);
    }

    @Override
    protected final void bindItem(ContentItem item) {
        titleView.setText(item.getTitle());
        if (subtitleView != null) {
            subtitleView.setText(item.getSecondarySubtitle());
        }
        if (detailView != null) {
            String detail = item.getStatusText();
            // Null or empty text hides the view with GONE instead of leaving a blank line.
            if (TextUtils.isEmpty(detail)) {
                detailView.setVisibility(View.GONE);
            } else {
                detailView.setText(detail);
                detailView.setVisibility(View.VISIBLE);
            }
        }
        if (durationView != null) {
            durationView.setText(item.getFooterText());
        }
        if (extraView != null) {
            final String extra = item.getTertiaryText();
            if (TextUtils.isEmpty(extra)) {
                extraView.setVisibility(View.GONE);
            } else {
                extraView.setVisibility(View.VISIBLE);
                extraView.setText(extra);
            }
        }
        final List<NamedItem> names = item.getActions();

        // With fewer than two entries, bindItem returns before the names, covers and play button
        // are touched, so those views keep whatever an earlier bind set.
        if ((names == null) || (names.size() < 2)) {
            return;
        }
        final NamedItem leftItem = names.get(0);
        final NamedItem rightItem = names.get(1);
        // showFirstField selects each side's name; otherwise that side's url is shown as the text.
        artistLeftView.setText(showFirstField ? leftItem.getName() : leftItem.getUrl());
        artistRightView.setText(showFirstField ? rightItem.getName() : rightItem.getUrl());
        // Each cover loads the payload of its side, showing the default dynamic picture until the
        // load finishes.
        Glide.with(fragment).load(leftItem.getPayload()).placeholder(R.drawable.default_dynamic_picture_larger).into(coverLeftView);
        Glide.with(fragment).load(rightItem.getPayload()).placeholder(R.drawable.default_dynamic_picture_larger).into(coverRightView);

        if (playButton != null) {
            // Here an item counts as playable only when its image url is non-empty.
            final boolean playable = !TextUtils.isEmpty(item.getImageUrl());
            if (playable) {
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        openItem();
                    }
                });
            } else {
                // A non-playable item leaves the button unable to take clicks.
                playButton.setClickable(false);
            }
        }
    }

    @Override
    final void updatePlayingState(int newState) {
        // The base method does nothing. The button gets the raw state, which is -1 when the item
        // is not the provider's current source.
        super.updatePlayingState(newState);
        // update the play button state
        if (playButton != null) {
            playButton.setState(newState);
        }
    }
}
