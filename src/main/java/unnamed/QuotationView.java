/*
 * Shows a quotation block as one line of text wrapped in double quotes, with the row sized to the
 * quote's measured height. setContent writes the quote and the accessibility description together.
 * For an empty or null quote it clears both, so a view bound before keeps no old text.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

public final class QuotationView
		extends ContentItemView<QuotationBlock> {

	/** The quotation text view. */
	private AppCompatTextView quoteView;

	public QuotationView(Context context) {
		super(context);
	}

	@Override
	protected final void inflateLayout(@NonNull Context context) {
		super.inflateLayout(context);
		quoteView = (AppCompatTextView) findViewById(R.id
				.textView_content_quotation_quote);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.template_content_quotation;
	}

	/** {@inheritDoc} */
	@Override
	public final ContentItemView getObject() {
		return this;
	}

	@Override
	public final String getType() {
		return "quotation";
	}

	@Override
	protected final void onLayout(
			final boolean changed,
			final int l,
			final int t,
			final int r,
			final int b) {

		final int paddingLeft = getPaddingLeft();
		// The quote is placed at the left padding with a top of 0, at its measured size.
		layoutAtLeft(
				quoteView,
				paddingLeft,
				0,
				quoteView.getMeasuredWidth(),
				quoteView.getMeasuredHeight());
	}

	@Override
	protected final void onMeasure(
			final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureChildWithMargins(
				quoteView, widthMeasureSpec, 0, heightMeasureSpec, 0);

		final int imageHeight = getMeasuredOuterHeight(quoteView);
		// The row height is the quote's outer height including margins, and the width takes the
		// full spec size.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (imageHeight));
	}

	@Override
	public final void setContent(@NonNull final QuotationBlock quotation) {
		final String quote = quotation.quote;
		if (!TextUtils.isEmpty(quote)) {
			// For example, the quote Hello displays as "Hello" inside quotes, while the content
			// description gets the bare text without them.
			quoteView.setText(String.format("\"%s\"", quote));
			setContentDescription(quote);

		} else {
			quoteView.setText("");
			setContentDescription(null);
		}
	}
}
