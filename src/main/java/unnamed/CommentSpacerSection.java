/*
 * A section with no cursor whose rows all use the comment-spacer layout and bind nothing. It
 * reports a header row but never a footer.
 */
package unnamed;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public final class CommentSpacerSection<T extends EntityCursor<? extends Identifiable>> extends SectionBase<T, CommentSpacerSection<T>> {

    public CommentSpacerSection() {
        super(null);
    }

    @Override
    protected final int getStableId(int position) {
        // The stable id comes from the hash of the current item's getId2 value.
        return getItem(position).getCurrent().getId2().hashCode();
    }

    @Override
    final boolean hasFooter() {
        return false;
    }

    @Override
    final boolean hasHeader() {
        return true;
    }

    @Override
    final int getViewType(int type, int position) {
        // Header and item rows share the same spacer layout, so the row kind is ignored.
        return R.layout.list_comment_spacer;
    }

    @Override
    final void bindViewHolder(ViewHolder holder, int type, int position, List<Object> payload) {
        // Nothing to bind here
    }
}
