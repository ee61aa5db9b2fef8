/*
 * Builds a holder around the cover card layout. create inflates the layout through Bindings and
 * hands the binding to the private constructor. The constructor wires the click listener and sets
 * the cover's placeholder and circle transformation once. On each bind, the base class calls
 * bindItem, which passes the item to the binding; playing state is left to the base no-op.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Holder that shows an item through a cover card binding.
 */
public final class CoverCardHolder extends BaseItemHolder {
    @NonNull
    private final CoverCardBinding binding;

    /**
     * Listener to notify about the item click
     */
    public interface ItemClickListener {
        void onItemClicked(@NonNull ContentItem item);
    }

    /**
     * Private, so instances come only from create, which inflates the matching layout first.
     */
    private CoverCardHolder(@NonNull Fragment fragment,
                            @NonNull CoverCardBinding binding,
                            @NonNull ActionHandler itemActions,
                            @NonNull ItemsProvider itemsProvider,
                            @NonNull ItemClickListener listener
    ) {
        super(fragment, binding.root, itemActions, itemsProvider);
        this.binding = binding;
        // Clicks reach the listener through the binding; the holder registers no view click
        // handler of its own.
        binding.setClickListener(listener);
        // Set the place holder
        this.binding.cover.setPlaceholder(R.drawable.gradient_default_placeholder);
        // Placeholder and circular crop are set once per holder, so every item later bound into it
        // reuses them.
        this.binding.cover.setTransformations(new BitmapTransformation[]{TransformationFactory.createCircleTransformation(itemView.getContext())});
    }

    public static CoverCardHolder create(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent,
                                         @NonNull Fragment fragment,
                                         @NonNull ActionHandler itemActions,
                                         @NonNull ItemsProvider itemsProvider,
                                         @NonNull ItemClickListener clickListener
    ) {
        final CoverCardBinding binding = Bindings.inflate(inflater, R.layout.widget_cover_card, parent);
        return new CoverCardHolder(fragment, binding, itemActions, itemsProvider, clickListener);
    }

    @Override
    protected final void bindItem(ContentItem item) {
        // All per-item views are filled by the binding; the base bind then sets the content
        // description and the playing state.
        binding.bindItem(item);
    }
}
