/*
 * Holds an anchor point and an area. The constructor stores the area in padding and always leaves
 * bounds null.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;

public final class ViewGeometry
{
    @Nullable
    public final Point anchorPoint;
    @Nullable
    public final Rect bounds;
    @Nullable
    public final Rect padding;

    public ViewGeometry(@Nullable Point pAnchorPoint, @Nullable Rect pArea) {
        this.anchorPoint = pAnchorPoint;
        this.bounds = null;
        this.padding = pArea;
    }
}
