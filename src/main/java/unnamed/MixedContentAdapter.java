/*
 * Sectioned grid adapter listing seven FlagsSections, one per flag value, to display decoration
 * combinations. Both bind paths forward to bindSectionItem, and onCreateViewHolder gives a text
 * holder for the header or body view type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class MixedContentAdapter extends GridSectionedAdapter<SectionBase> {

    public MixedContentAdapter() {
        ArrayList<SectionBase> sections = new ArrayList<>();

        // one section per combination of decoration flags
        sections.add(new FlagsSection(0));
        sections.add(new FlagsSection(1));
        sections.add(new FlagsSection(5));
        sections.add(new FlagsSection(9));
        sections.add(new FlagsSection(2));
        sections.add(new FlagsSection(97));
        // Value 1 is added a second time, so two sections show the same label.
        sections.add(new FlagsSection(1));

        setSections(sections);
    }



    public final void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        bindSectionItem(holder, position, payloads);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Payloads pass unchanged to the section's bind.
        bindSectionItem((LyricsViewHolderRoot.ViewHolder) holder, position, payloads);

    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the two view types FlagsSection returns get a holder; any other type yields null.
        switch (viewType) {

            case 2131755174:

                // The header and body types inflate different layouts, but both go into a
                // TextItemViewHolder.
                return new TextItemViewHolder((TextView) inflater.inflate(2130968943, parent, false));


            case 2131755218:
                return new TextItemViewHolder((TextView) inflater.inflate(2130969038, parent, false));

            default:
                return null;
        }
    }


}
