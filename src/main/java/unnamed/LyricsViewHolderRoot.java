package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * Base RecyclerView adapter of the app's lists. Subclasses create and bind the rows; this base
 * keeps the RecyclerView it is attached to, so rows on screen can be found again
 * ({@link VisibilityDispatcher}) and rebound for a changed item ({@link #refreshItem}).
 *
 * @param <VH> the holder type the subclass creates
 */
public abstract class LyricsViewHolderRoot<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LyricsViewHolderRoot";

    /**
     * The list this adapter is attached to, or null while it is attached to none.
     */
    @Nullable
    public RecyclerView recyclerView;

    /**
     * Trace of the deprecated holder check ({@link unnamed.ViewHolder#isEnabled()}).
     */
    public static void update() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "update");
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    /**
     * Subclasses bind in {@code onBindViewHolder(holder, position, payloads)}; a bind without
     * payloads goes there with an empty list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    /**
     * Rebinds, with the given payload, every row now on screen whose holder says it needs an
     * update for this item ({@link ViewHolder#needsUpdate(Object)}). Rows off screen are bound
     * anew when they come back, so they need nothing here.
     */
    public final void refreshItem(@NonNull Object item, @Nullable Object payload) {
        RecyclerView rv = this.recyclerView;
        if (rv == null) {
            return;
        }
        for (int i = 0; i < rv.getChildCount(); ++i) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            if (holder instanceof ViewHolder && ((ViewHolder) holder).needsUpdate(item)) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    notifyItemChanged(position, payload);
                }
            }
        }
    }

    /**
     * Base of the rows of these lists. One hook, under the names its subclasses override, tells
     * whether the row shows a given item: {@link #needsUpdate} asks {@link #isSameItem}, which
     * asks {@link #isChecked}, then {@link #matches}, then {@link #matchesItem}, and last
     * {@link unnamed.ViewHolder#accepts}.
     */
    public abstract static class ViewHolder extends unnamed.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Whether this row must be rebound for the given item.
         */
        public boolean needsUpdate(@NonNull Object item) {
            return isSameItem(item);
        }

        /**
         * Whether this row shows the given item.
         */
        public boolean isSameItem(@NonNull Object item) {
            return isChecked(item);
        }

        public boolean isChecked(@NonNull Object item) {
            return matches(item);
        }

        public boolean matches(@NonNull Object item) {
            return matchesItem(item);
        }

        public boolean matchesItem(@NonNull Object item) {
            return accepts(item);
        }
    }
}
