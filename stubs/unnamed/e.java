// Stand-in for the data binding runtime's DataBindingUtil (obfuscated library name; the data
// binding library can't be had here): inflates a layout and binds it through the app's mapper.
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class e {

    private e() {
    }

    /** Inflates the layout (not attached to the parent) and returns its binding. */
    @NonNull
    public static o a(@NonNull LayoutInflater inflater, @LayoutRes int layoutId, @Nullable ViewGroup parent) {
        View root = inflater.inflate(layoutId, parent, false);
        return DataBinderMapperImpl.getDataBinder(root, layoutId);
    }
}
