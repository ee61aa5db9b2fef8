/*
 * A single row holding the message string given at construction, with a fixed name and id. It is
 * shown only while the default flag bit 1 is set.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class FreemiumMessageSection extends FlagGatedSection<String> {
    private final String message;

    public FreemiumMessageSection(String message) {
        this.message = message;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "freemium_message";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755172;
    }

    @Override
    public final int getItemCountInternal() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.message;
    }
}
