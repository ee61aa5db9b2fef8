/*
 * Emits the View after each global layout pass of its tree by adding an OnGlobalLayoutListener at
 * subscription and removing it when the subscriber disposes. The stream never completes on its
 * own. Subscribing off the main thread throws IllegalStateException, which Observable.create
 * delivers to the subscriber as onError.
 */
package unnamed;

import io.reactivex.functions.Cancellable;

import io.reactivex.ObservableEmitter;

import io.reactivex.ObservableOnSubscribe;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutOnSubscribe implements ObservableOnSubscribe<View> {

	@NonNull private final LayoutHelper helper;
	@NonNull View view;

	public ViewLayoutOnSubscribe(@NonNull View view) {
		this(new LayoutHelper(), view);
	}

	@VisibleForTesting
	private ViewLayoutOnSubscribe(@NonNull LayoutHelper helper, @NonNull View view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void subscribe(final ObservableEmitter<View> emitter) {
		// ViewTreeObserver listeners are added from the main looper only; any other thread fails
		// fast.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException(
					"Expected to be called on the main thread but was " + Thread.currentThread().getName());
		}

		final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Emits the same View instance each time; subscribers read its current size, as
				// observeHeight does.
				emitter.onNext(view);
			}
		};

		// The Cancellable passed here removes this exact listener instance; it is set before the listener
		// is added.
		emitter.setCancellable(new Cancellable() {
			@Override
			public void cancel() {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
			}
		});

		view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}
}
