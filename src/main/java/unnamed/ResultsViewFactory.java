/*
 * Builds card view holders for content items. The viewId given at construction decides the layout
 * to inflate, the holder class, the int mode passed to CardViewHolder and the cover
 * transformation. inflateItem from the parent factory applies the width mode, and createHelper
 * picks the transformation from the compact flag. Binding casts the holder and the item, so every
 * holder this factory makes has to be a BaseItemHolder and every bound item a ContentItem.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Creates cards with a fixed design/size.
 */
final class ResultsViewFactory extends ItemViewFactory {
    /**
     * The layout view to create.
     */
    @IdRes
    private final int viewId;

    /**
     * A flag indicating whether or not the item should use the compact transformation.
     */
    private final boolean compact;

    /**
     * Instantiates a new card view factory.
     *
     * @param fragment The fragment this factory is used by.
     */
    public ResultsViewFactory(@IdRes final int viewId, @NonNull final Fragment fragment, @NonNull final ItemActions presenter, @NonNull final ItemsProvider tracker, final int widthMode, final boolean compact) {
        super(fragment, presenter, tracker, widthMode);

        this.viewId = viewId;
        this.compact = compact;
    }

    /**
     * Creates a new transformation based on the compact flag.
     */
    @NonNull
    private CoverTransformation createHelper(@NonNull final Context context) {
        // Compact views get the default cover transformation, with false as its second argument;
        // non-compact views get a flat transformation.
        return compact ? TransformationFactory.createDefaultCoverTransformation(context, false) : TransformationFactory.createFlatTransformation(context);
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        final Context context = inflater.getContext();
        // Several ids share a layout and differ only in the trailing int handed to CardViewHolder
        // (0, 1 or 2); every CardViewHolder also receives viewId itself.
        switch (viewId) {
            case 2131755030:
            case 2131755033:
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968633), presenter, tracker, createHelper(context), 0, viewId);
            case 2131755034:
            case 2131755038:
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968637), presenter, tracker, createHelper(context), 1, viewId);
            case 2131755036:
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968633), presenter, tracker, createHelper(context), 1, viewId);
            case 2131755037:
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968636), presenter, tracker, createHelper(context), 0, viewId);
            case 2131755039:
                // Same layout as the first case, but a placeholder transformation is used whatever
                // the compact flag says.
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968633), presenter, tracker, TransformationFactory.createPlaceholderTransformation(context), 0, viewId);
            case 2131755040:
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968635), presenter, tracker, createHelper(context), 2, viewId);
            case 2131755041:
                // The only case that builds a TitledCoverHolder, which takes neither a mode nor
                // the viewId.
                return new TitledCoverHolder(fragment, inflateItem(inflater, parent, 2130968638), presenter, tracker, createHelper(context));
            default:
                // Any id not listed above falls back to the first layout with a divider
                // transformation and mode 0.
                return new CardViewHolder(fragment, inflateItem(inflater, parent, 2130968633), presenter, tracker, TransformationFactory.createDivider(context), 0, viewId);
        }
    }

    /**
     * Payloads are ignored, so every bind is a full bind; the unchecked casts throw
     * ClassCastException when the holder or item has another type.
     */
    @Override
    public final void bindViewHolder(final Object item, final LyricsViewHolderRoot.ViewHolder holder, final List payloads) {
        ((BaseItemHolder) holder).bind((ContentItem) item);
    }
}
