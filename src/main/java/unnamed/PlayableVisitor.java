/*
 * Extends Visitor with one callback taking a non-null PlayableItem.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Binds track rows.
 */
public interface PlayableVisitor extends Visitor {

    void visit(@NonNull PlayableItem item);
}
