/*
 * Wraps a section and runs the decorator on the params for each position before returning them, so
 * spacing, offset or drawable can be changed without touching the source.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DecoratedAdapter<T> extends DelegatingAdapter {
    private final ItemDecorator decorator;

    public DecoratedAdapter(@NonNull Section<T> section, @NonNull ItemDecorator decorator) {
        super(section);
        this.decorator = decorator;
    }

    @Override
    public final int getSpanSize() {
        // The span size is the decorated spacing at position 0.
        return this.getParams(0).spacing;
    }

    @Override
    protected final void onSourceChanged() {
    }

    @Override
    public final SectionParams getParams(int position) {
        // A FlagGatedSection source returns the same params object every time, so the decorator
        // writes into that shared object.
        SectionParams params = super.getParams(position);
        this.decorator.decorate(params);
        return params;
    }
}
