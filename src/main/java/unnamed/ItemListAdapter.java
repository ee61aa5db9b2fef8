package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter made of sections laid one after another ({@link CompositeAdapter}). Each row's view
 * type is the id its binder was registered under ({@link #registerBinder}); the mode (1 content,
 * 2 filtering, 4 loading, 8 error, 16 empty) goes to the sections as flags, so each shows its
 * rows only in the modes of its mask.
 */
public abstract class ItemListAdapter extends LyricsViewHolderRoot<LyricsViewHolderRoot.ViewHolder>
        implements LyricsDataSource, WrapperBinder.StateSource, Section.Observer {

    @NonNull
    private final SparseArray<LyricsViewHolderFactoryBase> binders = new SparseArray<>();
    private CompositeAdapter sections = CompositeAdapter.of();
    private int mode;
    /** The kind of error the error row shows (see {@link LyricsAdapterBase#getViewTypeForLyricType}). */
    private int errorState;

    public final void registerBinder(@IdRes int viewType, @NonNull LyricsViewHolderFactoryBase binder) {
        this.binders.put(viewType, binder);
    }

    public final void setSections(@NonNull Section... sections) {
        this.sections.removeObserver(this);
        this.sections = CompositeAdapter.of(sections);
        this.sections.setFlags(this.mode);
        this.sections.addObserver(this);
        notifyDataSetChanged();
    }

    public final void setSectionList(@NonNull List<Section> sections) {
        setSections(sections.toArray(new Section[sections.size()]));
    }

    @Override
    public final boolean setMode(int mode) {
        if (this.mode == mode) {
            return false;
        }
        this.mode = mode;
        // The sections notify back through onChanged.
        this.sections.setFlags(mode);
        return true;
    }

    /** The current mode, as last set through {@link #setMode}. */
    public final int getMode() {
        return this.mode;
    }

    public final void setErrorState(int errorState) {
        if (this.errorState != errorState) {
            this.errorState = errorState;
            if ((this.mode & 8) != 0) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getState() {
        return this.errorState;
    }

    @Override
    @NonNull
    public final String getMessage() {
        return "";
    }

    public final Object getItem(int position) {
        return this.sections.getItem(position);
    }

    @Override
    public final int getItemCount() {
        return this.sections.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.sections.getLayoutRes(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row's stable name gives its id.
        return this.sections.getName(position).hashCode();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LyricsViewHolderFactoryBase binder = this.binders.get(viewType);
        if (binder == null) {
            throw new IllegalStateException("No binder for view type " + viewType);
        }
        return binder.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        this.binders.get(holder.getItemViewType()).bindViewHolder(getItem(position), (LyricsViewHolderRoot.ViewHolder) holder, payloads);
    }

    @Override
    public final void onChanged() {
        notifyDataSetChanged();
    }
}
