package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * Base section whose rows appear only while a flag bit from its mask is set. Flags start at 0, so
 * it has no rows until setFlags is called.
 */
public abstract class FlagGatedSection<T> implements SectionFlags.Flagged, Section<T> {
    @NonNull
    private List<Section.Observer> observers;
    private int flags;
    private final int mask;
    private final SectionParams params;

    public FlagGatedSection() {
        // The default mask is bit 1.
        this(1);
    }

    public FlagGatedSection(int mask) {
        this.observers = new LinkedList();
        this.params = new SectionParams.Builder().build();
        this.mask = mask;
    }

    public abstract int getItemCountInternal();

    @Override
    public final int getItemCount() {
        // A disabled section reports zero rows, whatever getItemCountInternal returns.
        return this.isEnabled() ? this.getItemCountInternal() : 0;
    }

    public final DecoratedAdapter<T> createPaged(@NonNull ItemDecorator decorator) {
        return new DecoratedAdapter(this, decorator);
    }

    @Override
    public final void addObserver(Section.Observer observer) {
        this.observers.add(observer);
    }

    @Override
    public final int getSpanSize() {
        // The span size is the spacing from the section's params; a composite takes spans modulo
        // each other, so an unset spacing counts as one column.
        return Math.max(1, this.params.spacing);
    }

    @Override
    public final void setFlags(int flags) {
        // Observers are notified only when the flags actually change.
        if (this.flags != flags) {
            this.flags = flags;
            this.notifyChanged();
        }
    }

    @Override
    public final void removeObserver(Section.Observer observer) {
        this.observers.remove(observer);
    }

    @Override
    public final SectionParams getParams(int position) {
        return this.params;
    }

    protected final void notifyChanged() {
        // The list is iterated directly, so an observer must not add or remove observers from
        // inside onChanged.
        for (Section.Observer observer : this.observers) {
            observer.onChanged();
        }
    }

    // The section shows its items only while one of its mask bits is set in the current flags.
    public final boolean isEnabled() {
        return (this.mask & this.flags) != 0;
    }
}
