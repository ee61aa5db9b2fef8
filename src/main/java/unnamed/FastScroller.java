package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Fast scrolling over the list sections.
 */
public final class FastScroller {

    private FastScroller() {
    }

    /**
     * Titles a position of a list section for the fast-scroll bubble: the first letters (up to
     * the given length) of the title the transition gives for its item. Positions outside the
     * list, items of another class and items without a title read "".
     */
    public static class SectionAdapter<T> {
        @NonNull
        private final ListModelAdapter items;
        @NonNull
        private final Class<T> type;
        private final int length;
        @NonNull
        private final SectionTransition<T> transition;

        public SectionAdapter(@NonNull ListModelAdapter items, @NonNull Class<T> type, int length, @NonNull SectionTransition<T> transition) {
            this.items = items;
            this.type = type;
            this.length = length;
            this.transition = transition;
        }

        @NonNull
        public String getSectionTitle(int position) {
            if (position < 0 || position >= this.items.getItemCount()) {
                return "";
            }
            final Object item = this.items.getItem(position);
            if (!this.type.isInstance(item)) {
                return "";
            }
            final String title = this.transition.getSectionTitle(this.type.cast(item));
            if (title == null || title.isEmpty()) {
                return "";
            }
            return title.substring(0, Math.min(this.length, title.length())).toUpperCase(Locale.getDefault());
        }
    }
}
