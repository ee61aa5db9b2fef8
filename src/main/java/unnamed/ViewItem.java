package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

/**
 * A row of a list of view items: it knows its layout, is compared through {@link Diffable}, hands
 * itself to the visitor that binds its kind of row, and tells its observers (through
 * {@link ListenerRegistry#setState(int)}) when a shown field changed.
 */
public abstract class ViewItem extends ListenerRegistry implements Diffable {

    /** Hands this item to the visitor made for its kind of row. */
    public abstract void accept(@NonNull Visitor visitor);

    /** The layout of the row. */
    @LayoutRes
    public abstract int getLayoutRes();
}
