package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the views of the cards of a stack view. The stack view observes it.
 */
public abstract class BaseStackAdapter {

    /** Told when the items change. */
    public interface Observer {
        /** Every item may have changed. */
        void onDataSetChanged();

        /** The item at the index changed. */
        void onItemChanged(int index);
    }

    @Nullable
    public Observer observer;

    public abstract int getCount();

    /** A new card view, not yet attached to the parent. */
    @NonNull
    public abstract View createView(@NonNull ViewGroup parent);

    /** Shows the item at the index in the card view. */
    public abstract void bindView(@NonNull View view, int index);
}
