/*
 * Row for a PlaylistItem with a cover, a love icon and a menu button. create inflates the
 * playlist-with-cover layout. createFromActions wraps a PlaylistItemListener in ActionDispatcher,
 * so the same holder can work with either listener type. bind stores the item and loads its cover.
 * onClick and onLongClick then report the stored item and its label resource, as ItemAction values
 * that ActionDispatcher turns back into PlaylistItemListener calls.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.items.PlaylistWithCoverItemView;

public final class PlaylistViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final PlaylistWithCoverItemView itemView;
    private final ItemActionListener<PlaylistItem> listener;
    @Nullable public PlaylistItem item;
    private final CoverTransformation coverTransformation;
    public final int viewType;

    private PlaylistViewHolder(PlaylistWithCoverItemView itemView, ItemActionListener<PlaylistItem> listener, int viewType) {
        super(itemView);
        this.listener = listener;
        this.viewType = viewType;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        // The row, its menu view and its love icon share this one click listener, which tells them
        // apart by view id.
        itemView.getMenuView().setOnClickListener(this);
        itemView.getLoveIconView().setOnClickListener(this);

        this.itemView = itemView;
        coverTransformation = TransformationFactory.createDefaultCoverTransformation(itemView.getContext(), false);
    }

    /**
     * Adapts a PlaylistItemListener to the item-action callbacks through ActionDispatcher.
     */
    public static PlaylistViewHolder createFromActions(LayoutInflater inflater, ViewGroup parent, PlaylistItemListener actions, int viewType) {
        return create(inflater, parent, new ActionDispatcher(actions), viewType);
    }

    public static PlaylistViewHolder create(LayoutInflater inflater, ViewGroup parent, ItemActionListener<PlaylistItem> listener, int viewType) {
        return new PlaylistViewHolder((PlaylistWithCoverItemView) inflater.inflate(R.layout.display_playlist_with_cover, parent, false), listener, viewType);
    }

    @Override
    public final boolean matches(@NonNull Object object) {
        return item != null && item.matchesItem(object);
    }

    public final void bind(@NonNull PlaylistItem item) {
        this.item = item;

        itemView.setItem(item);

        Object model = item.getSource();
        ImageView coverView = itemView.getCoverView();
        // A null source means there is nothing to download: any pending Glide load on the recycled
        // view is cleared and the item's own icon resource is shown. Otherwise the source is
        // loaded with the cover transformation, an empty placeholder while loading and an
        // empty-track image on error.
        if (model == null) {
            Glide.clear(coverView);
            coverView.setImageResource(item.getIconRes());
        } else {
            Glide.with(itemView.getContext())
                    .load(model)
                    .placeholder(R.drawable.ic_generic_empty_360)
                    .error(R.drawable.ic_generic_empty_track_360)
                    .transform(coverTransformation)
                    .into(coverView);
        }
    }

    @Override
    public final void onClick(View v) {
        if (item == null) {
            return;
        }
        int labelResId = item.getLabelResId();
        // The love and menu buttons map to LOVE and MENU; any other id, including the row itself,
        // maps to CLICK. Nothing is sent before bind.
        switch (v.getId()) {
            case R.id.btn_displayable_love:
                listener.onItemAction(labelResId, item, v, ItemAction.LOVE);
                break;
            case R.id.btn_displayable_menu:
                listener.onItemAction(labelResId, item, v, ItemAction.MENU);
                break;
            default:
                listener.onItemAction(labelResId, item, v, ItemAction.CLICK);
                break;

        }
    }

    @Override
    public final boolean onLongClick(View v) {
        return item != null && listener.onItemLongClicked(item.getLabelResId(), item, v);
    }

    /**
     * Works on raw Object items and casts each one to PlaylistItem, and its model to
     * PlaylistViewModel. Any other type throws ClassCastException.
     */
    static final class ActionDispatcher implements ItemActionListener {
        private final PlaylistItemListener actions;

        public ActionDispatcher(PlaylistItemListener actions) {
            this.actions = actions;
        }

        @Override
        public final void onItemAction(int labelRes, Object item, View v, int action) {
            PlaylistViewModel model = (PlaylistViewModel) ((PlaylistItem) item).getModel();
            // Each action code goes to its own callback; for example, MENU goes to onMenuClicked
            // with the view. PLAY is handled here too, and a code outside these four does nothing.
            if (action == ItemAction.LOVE) {
                actions.onLoveClicked(model);
            } else if (action == ItemAction.MENU) {
                actions.onMenuClicked(v, model);
            } else if (action == ItemAction.PLAY) {
                actions.onPlayClicked(model);
            } else if (action == ItemAction.CLICK) {
                actions.onPlaylistClicked(model);
            }
        }

        @Override
        public final boolean onItemLongClicked(int labelContextRes, Object item, View view) {
            return actions.onLongClicked(view, (PlaylistViewModel) ((PlaylistItem) item).getModel());
        }
    }
}
