// Stand-in for the data binding runtime's ViewDataBinding (obfuscated library name; the data
// binding library can't be had here). Holds the root view of an inflated binding layout.
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class o {
    /** The root view of the layout. */
    @NonNull
    public final View d;

    protected o(@NonNull View root) {
        this.d = root;
    }
}
