package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garlemex.android.ui.widget.dslv.DragSortListView;

/**
 * Drives dragging in a {@link DragSortListView}: a row is taken when the touch goes down on its
 * drag handle (handleId, or anywhere on the row when 0), follows the finger while it moves, and
 * on release is either dropped at the row under the finger or, with removeOnDrag, removed when it
 * was dragged sideways by more than half the list's width.
 */
public final class FloatViewManager implements View.OnTouchListener {
    /** Dragged rows are shown at this opacity. */
    private static final float DRAG_ALPHA = 0.5f;

    public boolean dragEnabled = true;
    /** How a dragged row moves (kept for the list's configuration; rows follow the finger). */
    public int dragMode;
    /** How a drag starts (kept for the list's configuration; a drag starts on touch down). */
    public int startMode;
    public int handleId;
    public boolean removeOnDrag;

    @NonNull
    private final DragSortListView listView;
    private final Rect handleBounds = new Rect();
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View draggedRow;
    private float downX;
    private float downY;

    public FloatViewManager(@NonNull DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!dragEnabled || !listView.isDragEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return startDrag(event);
            case MotionEvent.ACTION_MOVE:
                if (draggedRow == null) {
                    return false;
                }
                draggedRow.setTranslationX(removeOnDrag ? event.getX() - downX : 0f);
                draggedRow.setTranslationY(event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                if (draggedRow == null) {
                    return false;
                }
                final int from = dragPosition;
                final float dx = event.getX() - downX;
                endDrag();
                if (removeOnDrag && Math.abs(dx) > listView.getWidth() / 2f) {
                    listView.removeItem(from);
                } else {
                    int to = listView.pointToPosition((int) event.getX(), (int) event.getY());
                    if (to == AdapterView.INVALID_POSITION) {
                        to = event.getY() < 0 ? 0 : listView.getCount() - 1;
                    }
                    listView.dropItem(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (draggedRow == null) {
                    return false;
                }
                endDrag();
                return true;
            default:
                return false;
        }
    }

    private boolean startDrag(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION || position < listView.getHeaderViewsCount()) {
            return false;
        }
        final View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        if (handleId != 0) {
            final View handle = row.findViewById(handleId);
            if (handle == null || handle.getVisibility() != View.VISIBLE) {
                return false;
            }
            handle.getDrawingRect(handleBounds);
            listView.offsetDescendantRectToMyCoords(handle, handleBounds);
            if (!handleBounds.contains(x, y)) {
                return false;
            }
        }
        dragPosition = position;
        draggedRow = row;
        downX = event.getX();
        downY = event.getY();
        row.setAlpha(DRAG_ALPHA);
        return true;
    }

    private void endDrag() {
        draggedRow.setTranslationX(0f);
        draggedRow.setTranslationY(0f);
        draggedRow.setAlpha(1f);
        draggedRow = null;
        dragPosition = AdapterView.INVALID_POSITION;
    }
}
