package com.garlemex.android.ui.widget.dslv;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place or dragged away to be removed. The touch
 * handling is done by the View.OnTouchListener set with {@link #setFloatViewManager} (it calls
 * {@link #dropItem} and {@link #removeItem}); the listeners get adapter positions, header rows not
 * counted.
 */
public class DragSortListView extends ListView {

    /** Told that the row at from was dropped at to. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told that the row at which was dragged away. */
    public interface RemoveListener {
        void remove(int which);
    }

    @Nullable
    private DropListener dropListener;
    @Nullable
    private RemoveListener removeListener;
    @Nullable
    private View.OnTouchListener floatViewManager;
    private boolean dragEnabled = true;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropListener(@Nullable DropListener listener) {
        this.dropListener = listener;
    }

    public void setRemoveListener(@Nullable RemoveListener listener) {
        this.removeListener = listener;
    }

    /** The touch handler that drives dragging (also set as the list's OnTouchListener). */
    public void setFloatViewManager(@Nullable View.OnTouchListener manager) {
        this.floatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Moves the row at list position from (header rows included) to list position to; positions
     * on header or footer rows are clamped to the first and last adapter row.
     */
    public void dropItem(int from, int to) {
        final int headers = getHeaderViewsCount();
        final int count = getCount() - headers - getFooterViewsCount();
        if (dropListener == null || count <= 0) {
            return;
        }
        final int adapterFrom = from - headers;
        final int adapterTo = Math.max(0, Math.min(count - 1, to - headers));
        if (adapterFrom >= 0 && adapterFrom < count && adapterFrom != adapterTo) {
            dropListener.drop(adapterFrom, adapterTo);
        }
    }

    /** Removes the row at list position which (header rows included). */
    public void removeItem(int which) {
        final int position = which - getHeaderViewsCount();
        if (removeListener != null && position >= 0 && position < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            removeListener.remove(position);
        }
    }
}
