package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter that tells the decoration of each row ({@link SectionDecoration}) and lets the
 * decorations hear when rows are recycled or all measurements must be dropped.
 */
public interface DecorationProvider {
    void bindDecoration(SectionDecoration decoration, int position);

    void registerObserver(Observer observer);

    void unregisterObserver(Observer observer);

    /** Told of recycled rows and of cleared measurements. */
    interface Observer {
        void onRecycled(RecyclerView.ViewHolder holder);

        void onCleared();
    }
}
