package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

/**
 * Base holder class for content items. It keeps the fragment, the action handler and the items provider,
 * and updates the playing state of the bound item.
 */
public abstract class BaseItemHolder extends LyricsViewHolderRoot.ViewHolder implements Playable {
    final Fragment fragment;
    ContentItem item;
    @NonNull
    final ActionHandler itemActions;
    /**
     * Null when the item has no analytics key or an empty uri. The holder then never matches a
     * playing context.
     */
    private DisplayItem currentId;
    private final ItemsProvider contextProvider;

    BaseItemHolder(Fragment fragment, View itemView, @NonNull ActionHandler itemActions, @NonNull ItemsProvider itemsProvider) {
        super(itemView);
        this.fragment = fragment;
        this.itemActions = itemActions;
        this.contextProvider = itemsProvider;
    }

    /**
     * Update the playing state of this view.
     */
    @Override
    public final void setPlayingState(int newState) {
        updatePlayingState(newState);
    }

    /**
     * Does nothing by default. setPlayingState is final, so subclasses show playing state by
     * overriding this method.
     */
    void updatePlayingState(int newState) {
        // noop
    }

    /**
     * Execute the effective view binding inside the real holder class.
     */
    protected abstract void bindItem(ContentItem item);

    /**
     * currentId must be set before the playing state check below, and bindItem runs first so
     * subclass views are bound before their state is updated.
     */
    public final void bind(ContentItem item) {
        this.item = item;
        final AnalyticsConstants.AnalyticsKey key = item.getAnalyticsType();
        final String id = item.getUri();
        // Save the key id in order to know the playing state scoped to its context
        if (key == null || TextUtils.isEmpty(id)) {
            currentId = null;
        } else {
            currentId = new DisplayItem(key, id);
        }
        bindItem(item);
        // set content description for voice reader
        itemView.setContentDescription(item.getLabel());
        // update playing status using the initial state of the existing context
        if (currentId == null || !currentId.equals(contextProvider.getSource())) {
            // -1 is passed when this item is not the provider's current source.
            updatePlayingState(-1);
        } else {
            // For the current source, the provider's offset is passed as the playing state.
            updatePlayingState(contextProvider.getOffset());
        }
    }

    @Override
    public final boolean matches(@NonNull DisplayItem d) {
        return d.equals(currentId);
    }

    /**
     * Check whether the given object is the item displayed by this holder.
     *
     * @param other the object to compare
     * @return true if the given object equals the displayed item
     */
    @Override
    public final boolean isSameItem(@NonNull Object other) {
        return currentId != null && currentId.equals(other);
    }

    final void openItem() {
        itemActions.handle(item, ActionHandler.Action.OPEN);
    }
}
