package unnamed;

import android.support.annotation.NonNull;

/**
 * Makes the local player's QueueHolder over the player's queue.
 */
public final class QueueHolderFactory {

    @NonNull
    private final QueueEditor editor;

    public QueueHolderFactory(@NonNull QueueEditor editor) {
        this.editor = editor;
    }

    @NonNull
    public final QueueHolder create(@NonNull QueueHolder.Listener listener) {
        return new QueueHolder(editor, listener);
    }
}
