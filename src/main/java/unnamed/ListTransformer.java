package unnamed;

/**
 * 各要素を{@link java.util.List}として扱うTransformer.
 */
public final class ListTransformer implements fmw {
	@Override
	public fmv a(fms upstream) {
		// Applies ListCastFunction through c; a value that is not a List makes that cast throw
		// ClassCastException.
		return upstream.c(new ListCastFunction());
	}
}
