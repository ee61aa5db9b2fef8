/*
 * Demo section: the header names its decoration flag bits and the rows show their positions. The
 * constructor builds the label once; binding picks header or body text from the holder's view
 * type.
 */
package unnamed;

import java.util.List;

public final class FlagsSection<T extends EntityCursor<? extends Identifiable>>
        extends SectionBase<T, FlagsSection<T>> {
    private String label;
    private int flags;

    @Override
    final boolean hasHeader() {
        return true;
    }

    public FlagsSection(int flags) {

        this.flags = flags;
        // Bits are tested in a fixed order and each adds a trailing space. Flags 97 (1 + 32 + 64)
        // give "LINE DRAW_FIRST DRAW_IF_LAST ".
        StringBuilder sb = new StringBuilder();
        if ((flags & 1) != 0) {
            sb.append("LINE ");
        }
        if ((flags & 8) != 0) {
            sb.append("MARGIN ");
        }
        if ((flags & 0x10) != 0) {
            sb.append("MARGIN TOP ");
        }
        if ((flags & 4) != 0) {
            sb.append("UNCLIPPED ");
        }
        if ((flags & 2) != 0) {
            sb.append("ROUND_RECT ");
        }
        if ((flags & 0x20) != 0) {
            sb.append("DRAW_FIRST ");
        }
        if ((flags & 0x40) != 0) {
            sb.append("DRAW_IF_LAST ");
        }
        // Zero, or only bits not tested above such as 0x80, yields NONE.
        label = sb.length() == 0 ? "NONE" : sb.toString();


    }

    @Override
    protected final int getStableId(int position) {


        T item = getItem(position);

        T current = item;

        // The id hashes getId2 of the cursor's current row.
        return current.getCurrent().getId2().hashCode();
    }

    @Override
    final int getViewType(int type, int position) {
        // header shows the flags, the body items their position
        return type == 1 ? 2131755174 : 2131755218;
    }



    @Override
    final int getItemCount() {
        // The count is fixed at four body rows, whatever the cursor holds.
        return 4;
    }

    @Override
    final int getSpanSize(int position) {
        return flags;
    }

    @Override
    final void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int type, int position, List<Object> payloads) {
        // This switches on the holder's view type, the two values getViewType returns; any other
        // type is left unbound.
        switch (holder.getItemViewType()) {
            case 2131755174:
                TextItemViewHolder viewHolder = (TextItemViewHolder) holder;
                viewHolder.bind(label);
                break;
            case 2131755218:
                TextItemViewHolder itemHolder = (TextItemViewHolder) holder;
                itemHolder.bind("Item " + position);
                break;
        }
    }
}
