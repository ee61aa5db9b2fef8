package unnamed;

import android.support.annotation.NonNull;

/**
 * Keeps the last scrolled-to position and passes it on to a new delegate.
 */
public final class SelectableAdapter extends DelegatingAdapter {
    /**
     * The last scrolled-to position.
     */
    private int selectedPosition;

    /**
     * Starts with an empty delegate, so delegate is never null.
     */
    protected SelectableAdapter() {
        super(new EmptyAdapter());
    }

    @Override
    public final void onScroll(final int position) {
        super.onScroll(position);

        // Stored after forwarding, so a later setDelegate can replay it to the next delegate.
        this.selectedPosition = position;
    }

    @Override
    public final void onSourceChanged() {
        // Left empty
    }

    @Override
    public final void setDelegate(@NonNull final Section delegate) {
        // Also runs during DelegatingAdapter construction, while selectedPosition is still 0.
        // Afterwards the last scroll position is replayed to the new delegate, and observers are
        // told because the new delegate reports no change by itself.
        super.setDelegate(delegate);
        // Pass current position to delegate
        onScroll(selectedPosition);
        // Notify observers of this change
        notifyObservers();
    }

    /**
     * Empty data source without any information.
     */
    static final class EmptyAdapter extends FlagGatedSection {
        @NonNull
        @Override
        public final String getName(int position) {
            return null;
        }

        @Override
        public final int getLayoutRes(int position) {
            return 0;
        }

        @Override
        public final int getItemCountInternal() {
            // Reports no items.
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }
    }
}
