/*
 * Inflates the section-title layout into a SingleTextViewHolder and later sets the bound item as
 * that holder's text.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * The title row of a titled section ({@link TitledItemSection}): the item is the title text.
 */
public final class NoResultBinder implements LyricsViewHolderFactoryBase<String> {
    @Override
    @NonNull
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SingleTextViewHolder(inflater.inflate(R.layout.list_section_title_text, parent, false));
    }

    /**
     * Both casts assume this factory made the holder and the item is a CharSequence, otherwise a
     * ClassCastException is thrown. Payloads are ignored, so every bind sets the whole text again.
     */
    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        ((SingleTextViewHolder) holder).textView.setText((CharSequence) item);
    }
}
