/*
 * Shared outline providers for Lollipop and later, a rounded rectangle and a circle, each sized to
 * the view's current width and height.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class OutlineProviders {
	public static final ViewOutlineProvider roundedOutline = new ViewOutlineProvider() {
		private float radius = 0;

		@Override
		public final void getOutline(final View view, final Outline outline) {
			// A radius of 0 marks "not yet read". The first view's resources supply the radius,
			// and because the provider is static every view then shares that cached value.
			if (radius == 0) {
				radius = view.getResources().getDimension(R.dimen.cover_default_radius);
			}
			outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
		}
	};
	public static final ViewOutlineProvider circleOutline = new ViewOutlineProvider() {
		@Override
		public final void getOutline(final View view, final Outline outline) {
			outline.setOval(0, 0, view.getWidth(), view.getHeight());
		}
	};
}
