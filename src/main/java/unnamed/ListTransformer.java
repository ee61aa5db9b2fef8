package unnamed;

import io.reactivex.Observable;

import io.reactivex.ObservableSource;

import io.reactivex.ObservableTransformer;

/**
 * 各要素を{@link java.util.List}として扱うTransformer.
 */
public final class ListTransformer implements ObservableTransformer {
	@Override
	public ObservableSource apply(Observable upstream) {
		// Applies ListCastFunction through flatMapIterable; a value that is not a List makes that cast throw
		// ClassCastException.
		return upstream.flatMapIterable(new ListCastFunction());
	}
}
