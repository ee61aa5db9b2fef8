/*
 * Creates card view holders wired to the card listener and binds each RankedQuery item into the
 * holder's card view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class ViewHolderBinder implements LyricsViewHolderFactoryBase<RankedQuery> {
    @NonNull
    private final CardListener binderFactory;

    public ViewHolderBinder(@NonNull CardListener binderFactory) {
        this.binderFactory = binderFactory;
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return SingleCardViewHolder.create(layoutInflater, viewGroup, this.binderFactory);
    }

    /**
     * The item must be a RankedQuery and the holder one made by createViewHolder; otherwise the
     * casts throw ClassCastException.
     */
    @Override
    public final void bindViewHolder(Object object, LyricsViewHolderRoot.ViewHolder viewHolder, List list) {
        ((SingleCardViewHolder) viewHolder).cardView.bind((RankedQuery) object);
    }
}
