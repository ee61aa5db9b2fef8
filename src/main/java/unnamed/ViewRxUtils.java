package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public final class ViewRxUtils {
	/**
	 * Returns an {@link fms} emitting the View’s height, starting with the current height
	 * and updated after layout passes of the View.
	 *
	 * @param view the View to observe.
	 */
	public static fms<Integer> observeHeight(@NonNull View view) {
		return fms.a(new ViewLayoutOnSubscribe(view))
		          .d(new fnu<View, Integer>() {
			          @Override
			          public Integer a(View view) {
				          return view.getHeight();
			          }
		          })
		          .e(view.getHeight())
		          .d();
	}
	/**
	 * Null, or a subscription whose aZ_() returns true, counts as inactive.
	 */
	public static boolean isActive(@Nullable fni subscription) {
		return subscription != null && !subscription.aZ_();
	}
	/**
	 * No-op for null or inactive subscriptions; a() is called only when isActive holds.
	 */
	public static void dispose(@Nullable fni subscription) {
		if (isActive(subscription)) {
			subscription.a();
		}
	}
}
