/*
 * Declares the Visitor callback that binds a title row.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Binds title rows.
 */
public interface TitleVisitor extends Visitor {

    void visit(@NonNull TitleItem item);
}
