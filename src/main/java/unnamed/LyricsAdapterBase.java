/*
 * Base RecyclerView adapter that shows either the subclass's lyric rows or one placeholder row,
 * chosen by the integer mode field. setMode switches modes and sends the matching removal and
 * insertion notifications. getItemCount, getItemId and getItemViewType all switch on the same
 * mode, so the three agree on what the list holds. Subclasses supply getLyricCount and may
 * override getLyricLayoutId and getLyricItemId for lyric rows. The static helpers map a
 * SpongeResult to a small view-type number and inflate header or lyric holders whose minimum
 * height fills the parent.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public abstract class LyricsAdapterBase extends LyricsViewHolderRoot<ViewHolder> implements LyricsDataSource {

    @Deprecated
    public static int getViewTypeForLyricType(@NonNull Context context, @Nullable SpongeResult result) {
        if (result instanceof NetworkUnavailableError) {
            if (BaseApplication.getSettings(context).isDisconnected()) {
                return 1;
            } else {
                return 0;
            }
        } else if (result instanceof ServerFailureError) {
            return 2;
        } else if (result instanceof EmptyError) {
            return 4;
        } else {
            return 3;
        }
    }

    protected static ViewHolder createHeaderViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds holder views itself; the view is
        // wrapped in an EmptyViewHolder that takes no callbacks.
        final View view = inflater.inflate(2130968919, parent, false);
        adjustMinimumHeight(parent, view);
        return new EmptyViewHolder(view);
    }

    protected static ViewHolder createLyricViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ItemCallbacks callbacks) {
        // Sized the same way as the header holder, but the view is wrapped together with the given
        // callbacks.
        final View view = inflater.inflate(2130968892, parent, false);
        adjustMinimumHeight(parent, view);
        return new WrapperViewHolder(view, callbacks);
    }

    /**
     * Sets a minimum height equal to the parent's height minus its vertical padding, keeping the
     * view's own height if that is larger. For a parent 1000 px tall with 40 px top and 60 px
     * bottom padding, and a new view whose height is still 0, the minimum becomes max(0, 900) =
     * 900. A parent not yet laid out has height 0, so the minimum then falls back to the view's
     * own height.
     */
    private static void adjustMinimumHeight(@NonNull ViewGroup parent, @NonNull View ret) {
        int height = parent.getHeight();
        int paddingVertical = parent.getPaddingTop() + parent.getPaddingBottom();
        int memoryHeight = ret.getHeight();
        int screenHeight = height - paddingVertical;
        ret.setMinimumHeight(Math.max(memoryHeight, screenHeight + 0));
    }

    /**
     * Starts at 4, which getItemCount answers with one placeholder row. Only 1, 4, 8, 16 and 32
     * are handled; any other value makes the item methods throw.
     */
    public int mode = 4;
    /**
     * Only compared inside setScrollOffset here; a change forces a full rebind, but only when the
     * mode is 8.
     */
    protected int scrollOffset = 0;

    /**
     * Default constructor
     */
    public LyricsAdapterBase() {
        super();
    }

    /**
     * Constructor with initial mode.
     *
     * @param initialMode the initial mode
     */
    public LyricsAdapterBase(final int initialMode) {
        super();
        this.mode = initialMode;
    }


    public abstract int getLyricCount();

    /**
     * Default view type for every lyric row in mode 1; subclasses override it to vary the view
     * type by position.
     */
    public @IdRes int getLyricLayoutId(final int position) {
        return 2131755224;
    }

    /**
     * The default throws, so getItemId fails in mode 1 unless a subclass overrides this.
     */
    public long getLyricItemId(final int position) {
        throw new IllegalStateException("Cannot handle this state");
    }

    @Override
    public final boolean setMode(final int newMode) {
        if (newMode == this.mode) {
            return false;
        }

        final int oldMode = this.mode;
        this.mode = newMode;
        if (oldMode == 1) {
            this.notifyDataSetChanged();
        } else if (oldMode != 32) {
            this.notifyItemRemoved(0);
        }

        if (this.mode == 1) {
            this.notifyItemRangeInserted(0, getLyricCount());
        } else if (this.mode != 32) {
            this.notifyItemInserted(0);
        }
        return true;
    }

    public final void setScrollOffset(final int offset) {
        if (this.scrollOffset != offset) {
            this.scrollOffset = offset;
            if (this.mode == 8) {
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Must match the rows setMode announced: mode 1 has getLyricCount rows, 4, 8 and 16 have
        // one placeholder, and 32 has none.
        switch (this.mode) {
            case 1:
                return this.getLyricCount();
            case 4:
            case 8:
            case 16:
                // a single view is required for these states
                return 1;
            case 32:
                return 0;
            default:
                throw new IllegalStateException("the adapter is in an invalid state");
        }
    }

    @Override
    public final long getItemId(final int position) {
        // Placeholder modes reuse the view type as the item id, so the single row keeps the same
        // id for as long as the mode holds.
        switch (this.mode) {
            case 1:
                return this.getLyricItemId(position);
            case 4:
            case 8:
            case 16:
            case 32:
                return this.getItemViewType(position);
            default :
                throw new IllegalStateException("Cannot handle this state");
        }
    }

    @Override
    public @IdRes final int getItemViewType(final int position) {
        // In placeholder modes the value depends only on the mode, not on the position. Mode 32
        // still maps to a value although it shows no rows.
        switch (this.mode) {
            case 1:
                return this.getLyricLayoutId(position);
            case 4:
                return 2131755181;
            case 8:
                return 2131755167;
            case 16:
                return 2131755164;
            case 32:
                return 2131755166;
            default:
                throw new IllegalStateException("the adapter is in an invalid state");
        }
    }
}
