/*
 * Base holder that wires its root view for taps and reports them to an OnItemClickListener by
 * adapter position. flagMask bit 1 enables click handling and bit 2 long-click handling; the
 * two-argument constructor passes 1, so only clicks are wired.
 */
package unnamed;

import android.support.annotation.CallSuper;
import android.view.View;

public abstract class ClickableHolder extends LyricsViewHolderRoot.ViewHolder implements
    View.OnClickListener,
    View.OnLongClickListener {

    private final OnItemClickListener listener;

    public ClickableHolder(View view, OnItemClickListener listener) {
        this(view, listener, 1);
    }

    public ClickableHolder(View view, OnItemClickListener listener, int flagMask) {
        super(view);
        this.listener = listener;
        // For example flagMask 3 sets both bits and wires both listeners.
        if ((flagMask & 1) == 1) {
            view.setOnClickListener(this);
        }
        if ((flagMask & 2) == 2) {
            view.setOnLongClickListener(this);
        }
    }

    @CallSuper
    @Override
    public void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        int position = getAdapterPosition();
        // getAdapterPosition is negative (NO_POSITION) while the holder is unbound or its item is
        // being removed, so such taps are dropped.
        if (position >= 0) {
            this.listener.onItemClick(position);
        }
    }

    @CallSuper
    @Override
    public boolean onLongClick(View view) {
        if (this.listener == null) {
            return false;
        }
        getAdapterPosition();
        return false;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
