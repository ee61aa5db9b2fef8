package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

/**
 * Allows the delegation of the default Section methods.
 */
public abstract class DelegatingAdapter implements PositionLookup, Countable, ScrollAware.Listener,
        Section<Object>, Section.Observer, SectionFlags.Flagged {
    /**
     * The delegate being asked when using the functions of the data source.
     */
    @NonNull protected Section delegate;
    /**
     * Set of all registered observers.
     */
    @NonNull
    private List<Section.Observer> observers = new LinkedList<>();
    /**
     * The delegate as scroll listener, if it is one.
     */
    @Nullable
    private ScrollAware.Listener listener;
    /**
     * The delegate as countable source, if it is one.
     */
    @Nullable
    private Countable sectionSource;

    /**
     * Instantiates a new delegating adapter.
     *
     * @param delegate The delegate used to propagate to events.
     */
    protected DelegatingAdapter(@NonNull final Section delegate) {
        // Store delegate but also register for change events of that
        setDelegate(delegate);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    /**
     * Wraps this adapter inside a decorated adapter.
     */
    public final DecoratedAdapter<Object> createPaged(@NonNull final ItemDecorator decorator) {
        // The decorator wraps this adapter, not the delegate, so it keeps working after
        // setDelegate swaps the delegate.
        return new DecoratedAdapter<>(this, decorator);
    }

    @NonNull
    @Override
    public String getName(final int position) {
        return delegate.getName(position);
    }

    @Override
    public final void addObserver(final Section.Observer observer) {
        // Duplicates are allowed. An observer added twice is notified twice, and each remove call
        // drops one occurrence.
        observers.add(observer);
    }

    @Override
    public final boolean contains(@NonNull final Section dataSource) {
        return indexOf(dataSource) >= 0;
    }

    @Override
    public int getSpanSize() {
        return delegate.getSpanSize();
    }

    /**
     * Returns 0 when dataSource is the delegate itself, otherwise asks the delegate if it is a
     * PositionLookup, and -1 in any other case. contains relies on this being >= 0.
     */
    @Override
    public final int indexOf(@NonNull final Section dataSource) {
        // Check delegate and its child elements for position
        return dataSource == delegate ? 0 : delegate instanceof PositionLookup ? ((PositionLookup) delegate).indexOf(dataSource) : -1;
    }

    /**
     * Called once the internal adapter source reported a change.
     */
    protected abstract void onSourceChanged();

    @Override
    public void onScroll(final int position) {
        // Forward to the listener if present
        if (listener != null) {
            listener.onScroll(position);
        }
    }

    @Override
    public final void removeObserver(final Section.Observer observer) {
        observers.remove(observer);
    }

    /**
     * Replaces {@link #delegate} with the new delegate.
     */
    @SuppressWarnings("unchecked")
    public void setDelegate(@NonNull final Section delegate) {
        // Unregister from old delegate
        if (this.delegate != null) {
            // The delegate field is still null during the constructor call, hence the check.
            // Unregistering stops change events from the old delegate.
            this.delegate.removeObserver(this);
        }
        // Store potentially scroll aware delegate
        this.listener = delegate instanceof ScrollAware.Listener ? (ScrollAware.Listener) delegate : null;
        // Store delegate
        this.delegate = delegate;
        // Update section source
        this.sectionSource = delegate instanceof Countable ? (Countable) delegate : null;
        // Register ourself as observer for this adapter
        this.delegate.addObserver(this);
    }

    @Override
    public int getCount() {
        // Prefers the delegate's own count when it is Countable, and falls back to the item count
        // otherwise.
        return sectionSource != null ? sectionSource.getCount() : getItemCount();
    }

    @Override
    public SectionParams getParams(final int position) {
        return delegate.getParams(position);
    }

    @Override
    @IdRes
    public int getLayoutRes(final int position) {
        return delegate.getLayoutRes(position);
    }

    /**
     * Subclasses update their state in onSourceChanged before any observer hears of the change.
     */
    @Override
    public final void onChanged() {
        // Let subclasses react to the change
        onSourceChanged();
        // Propagate change to all registered listeners
        notifyObservers();
    }

    /**
     * Notifies all registered observers about a change.
     */
    public final void notifyObservers() {
        // Iterates the live list. An observer that adds or removes observers from inside onChanged
        // causes a ConcurrentModificationException.
        for (final Section.Observer observer : observers) {
            observer.onChanged();
        }
    }

    @Override
    public Object getItem(final int position) {
        return delegate.getItem(position);
    }

    /** Hands the list's flags on to the delegate, when it follows them. */
    @Override
    public void setFlags(final int flags) {
        if (delegate instanceof SectionFlags.Flagged) {
            ((SectionFlags.Flagged) delegate).setFlags(flags);
        }
    }
}
