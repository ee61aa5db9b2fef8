package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.recyclerview.widget.TabletFlowView;

/**
 * Holder showing an item in a tablet flow card with a cover and a play button
 */
public final class FlowCardHolder extends BaseItemHolder {
    /**
     * Shared listener that does nothing. It is paired with PLAY mode, where card clicks never
     * reach the listener.
     */
    public static final CoverCardHolder.ItemClickListener NO_OP_LISTENER = new CoverCardHolder.ItemClickListener() {
        @Override
        public void onItemClicked(@NonNull ContentItem item) {

        }
    };
    private final FlowCardBinding flowView;
    private final int mode;
    /**
     * Set on bind. A click before the first bind passes null on.
     */
    private ContentItem currentItem;

    private FlowCardHolder(Fragment fragment, FlowCardBinding flowView, @NonNull ActionHandler itemActions, @NonNull ItemsProvider itemsProvider, @NonNull CoverCardHolder.ItemClickListener listener, int mode) {
        super(fragment, flowView.root, itemActions, itemsProvider);
        this.flowView = flowView;
        this.mode = mode;
        // The mode is applied once and stays fixed for the holder's lifetime.
        this.flowView.setMode(this.mode);
        this.flowView.tabletView.setPlaceholder(R.drawable.default_cover);
        // Flat transformation for the cover
        this.flowView.tabletView.setTransformations(new BitmapTransformation[]{TransformationFactory.createFlatTransformation(this.flowView.root.getContext())});
        // when the card is clicked, notify the listener or play the item depending on the mode
        this.flowView.tabletView.setListener(new TabletFlowView.Listener() {
            @Override
            public void onItemClicked() {
                // In NOTIFY mode a card click goes to the listener; in every other mode it plays
                // the item. The play button always plays, whatever the mode.
                if (FlowCardHolder.this.mode == TabletFlowView.Mode.NOTIFY) {
                    listener.onItemClicked(FlowCardHolder.this.currentItem);
                    return;
                }
                // play the item normally
                itemActions.handle(FlowCardHolder.this.currentItem, ActionHandler.Action.PLAY);
            }

            @Override
            public void onPlayClicked() {
                itemActions.handle(FlowCardHolder.this.currentItem, ActionHandler.Action.PLAY);
            }
        });
    }

    /**
     * Create a holder that plays the item when it is clicked.
     */
    public static LyricsViewHolderRoot.ViewHolder create(@NonNull LayoutInflater inflater,
                                    @NonNull ViewGroup parent,
                                    @NonNull Fragment fragment,
                                    @NonNull ActionHandler itemActions,
                                    @NonNull ItemsProvider itemsProvider
    ) {
        final FlowCardBinding itemView = Bindings.inflate(inflater, R.layout.list_item_flow_card_cover, parent);
        // PLAY mode, so the no-op listener is never called.
        return new FlowCardHolder(fragment, itemView, itemActions, itemsProvider, NO_OP_LISTENER, TabletFlowView.Mode.PLAY);
    }

    /**
     * Create a holder that notifies the given listener when the card is clicked.
     */
    public static LyricsViewHolderRoot.ViewHolder create(@NonNull LayoutInflater inflater,
                                    @NonNull ViewGroup parent,
                                    @NonNull Fragment fragment,
                                    @NonNull ActionHandler itemActions,
                                    @NonNull ItemsProvider itemsProvider,
                                    @NonNull CoverCardHolder.ItemClickListener podCastsListener
    ) {
        final FlowCardBinding itemView = Bindings.inflate(inflater, R.layout.list_item_flow_card_cover, parent);
        // NOTIFY mode, so card clicks go to the given listener instead of playing.
        return new FlowCardHolder(fragment, itemView, itemActions, itemsProvider, podCastsListener, TabletFlowView.Mode.NOTIFY);
    }

    @Override
    protected final void bindItem(ContentItem item) {
        currentItem = item;
        // Bind the item to the card
        flowView.bindItem(item);
        // Show the play button if playable
        flowView.tabletView.setPlayButtonVisibility(item.isPlayable());
    }

    @Override
    protected final void updatePlayingState(int newState) {
        flowView.tabletView.setPlayingState(newState);
    }
}
