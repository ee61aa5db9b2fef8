/*
 * A visitor that also binds error rows, one ErrorViewItem per call.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Binds error rows.
 */
public interface ErrorViewVisitor extends Visitor {

    void visit(@NonNull ErrorViewItem item);
}
