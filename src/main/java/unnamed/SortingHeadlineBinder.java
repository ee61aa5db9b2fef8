/*
 * Inflates section_header rows and puts a title derived from the bound item into their header_text
 * view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The headline rows of a sorted list: the title of the section that follows (a section of
 * {@link SectionedGroupAdapter} or plain text).
 */
public final class SortingHeadlineBinder implements LyricsViewHolderFactoryBase<Object> {

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeadlineHolder(inflater.inflate(R.layout.section_header, parent, false));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        CharSequence title;
        // The title depends on the item's type. A Section gives its title field. Any other object
        // gives its toString(), so a plain string shows as itself. A null item gives null, which
        // leaves the text view empty.
        if (item instanceof SectionedGroupAdapter.Section) {
            title = ((SectionedGroupAdapter.Section) item).title;
        } else {
            title = item == null ? null : item.toString();
        }
        ((HeadlineHolder) holder).title.setText(title);
    }

    static final class HeadlineHolder extends LyricsViewHolderRoot.ViewHolder {
        final TextView title;

        HeadlineHolder(@NonNull View view) {
            super(view);
            // The view is found once per holder, so each bind only sets text.
            title = (TextView) view.findViewById(R.id.header_text);
        }
    }
}
