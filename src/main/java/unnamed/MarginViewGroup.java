/*
 * Base view group whose static helpers measure and place children with their margins included.
 * Each helper casts the child's layout params to MarginLayoutParams. The two generate overrides
 * supply those for children added without params or inflated from XML. A child holding other
 * params makes the cast throw ClassCastException.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class MarginViewGroup extends ViewGroup {
    public MarginViewGroup(Context context) {
        super(context);
    }

    public MarginViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarginViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MarginViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected static int getRightEdge(View view) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        // Uses the laid-out width, not the measured one, so the result reflects the last layout
        // pass.
        return (view.getWidth() + params.leftMargin) + params.rightMargin;
    }

    protected static int getStackedHeight(View parent, View child) {
        // The child's measured height with its margins, plus the parent's top and bottom padding.
        return (getMeasuredOuterHeight(child) + parent.getPaddingTop()) + parent.getPaddingBottom();
    }

    /**
     * Places the view with its top-left corner at left and top, pushed in by its left and top
     * margins. Example: left 10, leftMargin 4 and width 50 span 14 to 64.
     */
    protected static void layoutAtLeft(View parent, int left, int top, int width, int height) {
        MarginLayoutParams params = (MarginLayoutParams) parent.getLayoutParams();
        int childLeft = left + params.leftMargin;
        int childTop = top + params.topMargin;
        parent.layout(childLeft, childTop, width + childLeft, height + childTop);
    }

    protected static int getBottomEdge(View view) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return (view.getHeight() + params.topMargin) + params.bottomMargin;
    }

    protected static void layoutAtRight(View parent, int right, int top, int width, int height) {
        MarginLayoutParams params = (MarginLayoutParams) parent.getLayoutParams();
        int childTop = params.topMargin + top;
        // Anchors the right edge: right 100, rightMargin 8 and width 40 span 52 to 92. The left
        // margin is not used.
        parent.layout(right - params.rightMargin - width, childTop, right - params.rightMargin, height + childTop);
    }

    protected static int getMeasuredOuterWidth(View view) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return (view.getMeasuredWidth() + params.leftMargin) + params.rightMargin;
    }

    protected static void layoutAtBottom(View parent, int left, int bottom, int width, int height) {
        MarginLayoutParams params = (MarginLayoutParams) parent.getLayoutParams();
        int childLeft = left + params.leftMargin;
        bottom -= params.bottomMargin;
        // Anchors the bottom edge: bottom 200, bottomMargin 6 and height 30 span 164 to 194. The
        // top margin is not used.
        parent.layout(childLeft, bottom - height, childLeft + width, bottom);
    }

    protected static int getMeasuredOuterHeight(View view) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return (view.getMeasuredHeight() + params.topMargin) + params.bottomMargin;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
