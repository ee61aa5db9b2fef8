/*
 * Renders a content block as a list row, with a cover image on the left and a title and subtitle
 * stacked beside it around the row's vertical midline. The three child views and the cover
 * transformation are only assigned in inflateLayout, so measuring, layout and setContent all rely
 * on it having run. setContent hides whichever text line is empty, and onMeasure and onLayout skip
 * GONE children. The row's height always comes from the cover alone.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class ContentBlockView
		extends ContentItemView<ContentBlock> {

	private ImageView imageView;
	private AppCompatTextView subtitleView;
	private AppCompatTextView titleView;
	private CoverTransformation transformation;

	public ContentBlockView(Context context) {
		super(context);
	}

	@Override
	protected final void inflateLayout(@NonNull Context context) {
		super.inflateLayout(context);
		imageView = (ImageView) findViewById(R.id.imageview_content_item_cover);
		subtitleView = (AppCompatTextView) findViewById(R.id.textView_content_item_subtitle);
		titleView = (AppCompatTextView) findViewById(R.id.textView_content_item_title);
		// Created once per view and reused for every block bound later, rather than built again on
		// each setContent.
		transformation = TransformationFactory.createDefaultCoverTransformation(context, false);
		// View outlines exist only from Lollipop, so older devices get no rounded outline. Turning
		// off clip-to-padding lets children draw into the padding area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			imageView.setOutlineProvider(OutlineProviders.roundedOutline);
			setClipToPadding(false);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.template_content_item;
	}

	@Override
	public final ContentItemView getObject() {
		return this;
	}

	@Override
	public final String getType() {
		return "content";
	}

	@Override
	protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		final int height;
		final int paddingLeft;
		final int paddingTop;
		final int rightEdge;
		int contentWidth;
		// The title's bottom edge and the subtitle's top edge both sit at height / 2. For example,
		// with a height of 100 and a title measured at 30, the title spans y 20 to 50 and the
		// subtitle starts at 50.
		height = bottom - top;
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		layoutAtLeft(imageView, paddingLeft, paddingTop, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
		rightEdge = getRightEdge(imageView);
		// The text gets the width to the right of the cover's right edge. For example, a row 400
		// wide with the cover ending at 120 leaves 280.
		contentWidth = right - left - rightEdge;
		if (titleView.getVisibility() != GONE) {
			layoutAtLeft(titleView, rightEdge, height / 2 - titleView.getMeasuredHeight(), contentWidth, titleView.getMeasuredHeight());
		}

		if (subtitleView.getVisibility() != GONE) {
			contentWidth = right - left - rightEdge;
			layoutAtLeft(subtitleView, rightEdge, height / 2, contentWidth, subtitleView.getMeasuredHeight());
		}
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cover is measured first so that its outer width can be passed as used width to both
		// text children, which shrinks the space they may take.
		measureChildWithMargins(imageView, widthMeasureSpec, 0, heightMeasureSpec, 0);
		final int imageWidth;
		final int imageHeight;
		imageWidth = getMeasuredOuterWidth(imageView);
		imageHeight = getMeasuredOuterHeight(imageView);
		if (titleView.getVisibility() != GONE) {
			measureChildWithMargins(titleView, widthMeasureSpec, imageWidth, heightMeasureSpec, 0);
		}

		if (subtitleView.getVisibility() != GONE) {
			measureChildWithMargins(subtitleView, widthMeasureSpec, imageWidth, heightMeasureSpec, 0);
		}

		// The width takes the spec's size and the height is the cover's outer height, so long text
		// never makes the row taller.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), imageHeight);
	}

	@Override
	public final void setContent(@NonNull ContentBlock content) {
		// The block itself is the Glide model. The macro placeholder shows while loading and the
		// macro error drawable shows on failure.
		Glide.with(getContext()).load(content).transform(new BitmapTransformation[]{transformation}).placeholder(R.drawable.cover_empty_album_macro_px).error(R.drawable.cover_error_macro_pixel).into(imageView);
		if (!TextUtils.isEmpty(content.title)) {
			titleView.setText(content.title);
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(content.subtitle)) {
			AppCompatTextView subtitle = subtitleView;
			Context context = getContext();
			// The styled subtitle is cached on the content object and built only when styledText
			// is empty. Later binds reuse it, so changing subtitle or iconUrl afterwards has no
			// effect until styledText is cleared.
			if (TextUtils.isEmpty(content.styledText)) {
				ColorStateList primaryColors = ContextCompat.getColorStateList(context, R.color.content_text_primary);
				ColorStateList secondaryColors = ContextCompat.getColorStateList(context, R.color.content_text_secondary);
				SpannableString subtitleText = ContentBlock.createStyledText(content.subtitle, primaryColors);
				SpannableStringBuilder styled = new SpannableStringBuilder();
				styled.append(subtitleText);
				if (!TextUtils.isEmpty(content.iconUrl)) {
					// The suffix is added in the secondary colour after " - ". For example, a
					// subtitle "Rock" and an iconUrl value "x" show as "Rock - x".
					styled.append(ContentBlock.createStyledText(" - " + content.iconUrl, secondaryColors));
				}

				content.styledText = styled;
			}

			subtitle.setText(content.styledText);
			subtitleView.setVisibility(VISIBLE);
		} else {
			subtitleView.setVisibility(GONE);
		}

	}
}
