package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * Binds a list state row (e.g. "navigation failed"): it shows the message in the row's title view
 * and, on a tap, asks the callbacks to open the list again at the index it was bound with.
 */
public final class ItemViewDelegate implements View.OnClickListener {
    @NonNull
    private final ItemCallbacks callbacks;
    @Nullable
    private final TextView messageView;
    private int index;

    public ItemViewDelegate(@NonNull View view, @NonNull ItemCallbacks callbacks) {
        this.callbacks = callbacks;
        this.messageView = (TextView) view.findViewById(R.id.item_title);
        view.setOnClickListener(this);
    }

    public final void bind(int index, @NonNull CharSequence message) {
        this.index = index;
        // Rows whose layout has no title view show no message.
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    @Override
    public final void onClick(View view) {
        this.callbacks.openAtIndex(this.index);
    }
}
