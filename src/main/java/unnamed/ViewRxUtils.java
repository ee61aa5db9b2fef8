package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public final class ViewRxUtils {
	/**
	 * Returns an {@link Observable} emitting the View’s height, starting with the current height
	 * and updated after layout passes of the View.
	 *
	 * @param view the View to observe.
	 */
	public static Observable<Integer> observeHeight(@NonNull View view) {
		return Observable.create(new ViewLayoutOnSubscribe(view))
		          .map(new Function<View, Integer>() {
			          @Override
			          public Integer apply(View view) {
				          return view.getHeight();
			          }
		          })
		          .startWith(view.getHeight())
		          .distinctUntilChanged();
	}
	/**
	 * Null, or a subscription whose isDisposed() returns true, counts as inactive.
	 */
	public static boolean isActive(@Nullable Disposable subscription) {
		return subscription != null && !subscription.isDisposed();
	}
	/**
	 * No-op for null or inactive subscriptions; dispose() is called only when isActive holds.
	 */
	public static void dispose(@Nullable Disposable subscription) {
		if (isActive(subscription)) {
			subscription.dispose();
		}
	}
}
