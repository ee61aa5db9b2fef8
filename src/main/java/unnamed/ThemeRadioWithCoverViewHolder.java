/*
 * Holder for a themed radio row with a cover image, a menu button and a love icon. Clicks on the
 * row, the menu and the love icon, plus long clicks on the row, go to the click handler together
 * with the bound radio; while no radio is bound they do nothing. Playback state is passed straight
 * to the row view. matches and isSameItem compare against the bound radio and its playable item,
 * which are public fields set from outside.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.ThemeRadioWithCoverItemView;

public final class ThemeRadioWithCoverViewHolder extends LyricsViewHolderRoot.ViewHolder implements Playable, View.OnClickListener, View.OnLongClickListener {

    @NonNull
    private final RadioClickListener clickHandler;

    @NonNull
    public final ThemeRadioWithCoverItemView radioView;

    @NonNull
    public final ItemsProvider actionListener;

    public final int position;

    /**
     * Built once per holder from the row's context and kept public for the code that loads covers.
     */
    @NonNull
    public final CoverTransformation imageLoader;

    @Nullable
    public ThemeRadio item;

    public DisplayItem playableItem;

    private ThemeRadioWithCoverViewHolder(@NonNull ThemeRadioWithCoverItemView radioView, @NonNull RadioClickListener clickHandler, @NonNull ItemsProvider actionListener, int position) {
        super(radioView);
        this.radioView = radioView;
        this.clickHandler = clickHandler;
        this.actionListener = actionListener;
        this.position = position;
        this.imageLoader = TransformationFactory.createDefaultCoverTransformation(radioView.getContext(), false);
        // This holder listens on three views, and onClick tells them apart by identity.
        this.radioView.setOnClickListener(this);
        this.radioView.getMenuView().setOnClickListener(this);
        this.radioView.getLoveIconView().setOnClickListener(this);
        this.radioView.setOnLongClickListener(this);
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires for item views.
     */
    public static ThemeRadioWithCoverViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull RadioClickListener clickHandler, @NonNull ItemsProvider actionListener, int position) {
        ThemeRadioWithCoverItemView radioView = (ThemeRadioWithCoverItemView) inflater.inflate(R.layout.theme_radio_with_cover_item, parent, false);
        return new ThemeRadioWithCoverViewHolder(radioView, clickHandler, actionListener, position);
    }

    /**
     * Decided by a feature flag check on the app settings.
     */
    public static boolean isAvailable() {
        AppUser.Settings options = AppServices.getServiceContainer().user.settings;
        return AppSettings.hasFeatureFlag(2L);
    }

    @Override
    public final void setPlayingState(int i) {
        this.radioView.setPlayingState(i);
    }

    @Override
    public final boolean matches(@NonNull DisplayItem displayItem) {
        return displayItem.equals(this.playableItem);
    }

    @Override
    public final boolean isSameItem(@NonNull Object object) {
        // An object counts as the same item if it equals either the bound radio or its playable
        // item.
        return ObjectUtils.safeEquals(object, this.item, true) || ObjectUtils.safeEquals(object, this.playableItem, true);
    }

    @Override
    public final void onClick(View view) {
        if (this.item == null) {
            return;
        }
        // The menu and love icon are compared by reference with the row's own child views; any
        // other view, including the row itself, counts as an item click.
        if (view == this.radioView.getMenuView()) {
            this.clickHandler.onMenuClick(view, this.item);
        } else if (view == this.radioView.getLoveIconView()) {
            this.clickHandler.onLoveClick(this.item);
        } else {
            this.clickHandler.onItemClick(this.item);
        }
    }

    /**
     * Returns true only when the long click was passed to the handler, so with no bound radio the
     * long click counts as not handled.
     */
    public final boolean onLongClick(View view) {
        if (this.item != null) {
            this.clickHandler.onItemLongClick(view, this.item);
            return true;
        }
        return false;
    }
}
