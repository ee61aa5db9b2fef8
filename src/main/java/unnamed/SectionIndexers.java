package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Fast-scroll indexers of the cursor sections.
 */
public final class SectionIndexers {

    private SectionIndexers() {
    }

    /**
     * Labels a position of a section with the first letters of its item's text: with a length of
     * 1, an item titled "abba" reads "A". Positions outside the section, and items without text,
     * read "".
     */
    public static class OffsetIndexer<T> {
        @NonNull
        private final AdapterSection section;
        private final int length;
        @NonNull
        private final LyricsSimpleAdapter<T> labels;

        public OffsetIndexer(@NonNull AdapterSection section, int length, @NonNull LyricsSimpleAdapter<T> labels) {
            this.section = section;
            this.length = length;
            this.labels = labels;
        }

        @NonNull
        public String getSectionLabel(int position) {
            if (position < 0 || position >= this.section.getItemCount()) {
                return "";
            }
            final String label = this.labels.getLabel((T) this.section.getItem(position).getCurrent());
            if (label == null || label.isEmpty()) {
                return "";
            }
            return label.substring(0, Math.min(this.length, label.length())).toUpperCase(Locale.getDefault());
        }
    }
}
