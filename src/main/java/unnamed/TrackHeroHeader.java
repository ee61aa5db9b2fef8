/*
 * Drives the hero header for an album item. bindConfiguration looks up the header's views and
 * builds three cover transformations. The base class's handler later calls initViews, which loads
 * the main cover, small cover and backdrop and fills the title, byline and track-count text.
 * bindConfiguration must come first, since initViews uses the views, transformations and listener
 * it stores. The header always reports itself available, so its controls depend only on the
 * enabled flag and scroll position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class TrackHeroHeader
		extends HeroHeader<TrackHeroConfiguration>
		implements View.OnClickListener {

	private static final String TAG = TrackHeroHeader.class.getSimpleName();
	/** The main track title displayed in the hero header.*/
	private TextView titleView2;

	/** The TextView displaying the artist byline in the hero header.*/
	private TextView byLineView;

	/** Small cover image view.*/
	private ImageView coverView2;

	/** A text view showing the track count followed by the second subtitle.*/
	private TextView infoView;

	/** The item displayed in this header.*/
	@NonNull
	private final OfflineAlbum track;

	/** The listener notified when the small cover or the byline is clicked. */
	private HeroClickListener listener;

	/** A second subtitle, shown after the track count. */
	public CharSequence subtitle2;

	/** Transformation used to display the small cover. */
	private BitmapTransformation coverTransform;

	/** Transformation used for the backdrop image. */
	private BitmapTransformation placeholderTransform;

	/** Transformation used for the main cover when the feature flag is enabled. */
	private BitmapTransformation circleTransform;

	/** Constructor. */
	public TrackHeroHeader(
			@NonNull final Context context,
			final int heroType,
			@NonNull final OfflineAlbum
					track,
			final CharSequence subtitle) {

		super(
				context,
				heroType,
				subtitle);

		this.track = track;
	}

	/** {@inheritDoc} */
	@Override
	protected final BitmapTransformation getTransformation() {
		// The setting is read on every call, so a changed value takes effect on the next
		// main-cover load.
		if (AppServices.getServiceContainer().user.settings.fallbackHeroCover) {
			return circleTransform;
		}
		return super.getTransformation();
	}

	/** {@inheritDoc} */
	@Override
	public final void bindConfiguration(
			@NonNull final TrackHeroConfiguration
					configuration) {
		super.bindConfiguration(configuration);
		listener = configuration.listener;
		final View view;
		// These sub-views come from the header layout inside the hero container, not from the
		// content view where the base class finds titleView and subtitleView.
		view = configuration.container.findViewById(R.id.hero_track_album_header);
		titleView2 = (TextView) view.findViewById(R.id.detail_header_title);
		infoView = (TextView) view.findViewById(R.id.detail_header_date);
		byLineView = (TextView) view.findViewById(R.id.detail_header_artist);
		coverView2 = (ImageView) view.findViewById(R.id.detail_header_cover);
		final Context context;
		final Resources resources;
		context = coverView2.getContext();
		resources = context.getResources();
		// The small cover's transformation is built from the main margin, the cover stroke width
		// and a grey palette colour.
		coverTransform = CoverTransformation.create(
				context,
				resources.getDimensionPixelSize(R.dimen.main_margin),
				resources.getDimensionPixelSize(R.dimen.cover_stroke_width),
				ContextCompat.getColor(context, R.color.palette_neutral_03_grey),
				CropStrategy.DEFAULT);
		// The backdrop uses the default cover radius, with 0 for the two remaining size and colour
		// values.
		placeholderTransform = CoverTransformation.create(
				context,
				context.getResources().getDimensionPixelSize(R.dimen.cover_default_radius),
				0,
				0,
				CropStrategy.DEFAULT);
		circleTransform = TransformationFactory.createCircleTransformation(context);
	}

	/** {@inheritDoc} */
	@Override
	@UiThread
	protected final void initViews(
			@NonNull final Context context) {

		final ImageView coverView_ = super.coverView;

		// coverView is only set by bindConfiguration. If initViews runs earlier, it logs and
		// returns without loading anything.
		if (coverView_ == null) {
			DebugLog.logUnexpectedState();
			return;
		}

		// The item itself is the model for the main cover, using getTransformation (which may be
		// the circle transform) over a solid separator-colour placeholder.
		Glide
				.with(context)
				.load(track)
				.transform(
						getTransformation())
				.placeholder(new ColorDrawable(ContextCompat.getColor(context, R
						.color
						.stroke_and_separator)))
				.into(coverView_);
		coverView2.setVisibility(View.VISIBLE);
		// The small cover loads from the item's metadata rather than the item, using the stroked
		// cover transformation.
		Glide
				.with(context)
				.load(track.getMetadata())
				.placeholder(R.drawable.cover_empty_album_px)
				.error(R.drawable.cover_error_px)
				.transform(coverTransform)
				.into(coverView2);
		// The backdrop goes through the base class's loadImage, which does nothing when there is
		// no backdrop view.
		loadImage(
				track,
				R.drawable.cover_empty_album_macro_px,
				R.drawable.cover_error_macro_pixel,
				placeholderTransform);
		// Both click listeners are set on each initViews call and route to onClick, which forwards
		// to the configured listener.
		coverView2.setOnClickListener(this);
		byLineView.setOnClickListener(this);
		titleView.setText(track.getTitle());
		titleView2.setText(track.getTitle());
		// When an artist is present, the same "by" text fills both the subtitle and the byline.
		// When it is empty, the byline is hidden but subtitleView keeps any text it already had.
		if (!TextUtils.isEmpty(track.getArtist())) {
			final CharSequence byArg =
					FormattedText.of("word.by.x", new String[]{track.getArtist()});

			subtitleView.setText(byArg);

			byLineView.setVisibility(View.VISIBLE);
			byLineView.setText(byArg);

		} else {
			byLineView.setVisibility(View.GONE);
		}

		final CharSequence fans =
				LabelFormatter.trackCountLabel(track.getNbTracks());

		// The info line is written only when both the count label and subtitle2 are non-null. For
		// example, "12 tracks" and "Live" give "12 tracks - Live". subtitle2 is public and must be
		// set before initViews runs, or the line keeps its previous text.
		if (fans != null && subtitle2 != null) {
			infoView.setText(fans + " - " + subtitle2);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isAvailable() {
		// Always true, so the base class shows or hides the controls by the enabled flag and
		// scroll offset only.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {

		// The listener is null until bindConfiguration runs, so a click before then is logged and
		// ignored.
		if (listener == null) {
			DebugLog.logUnexpectedState();
			return;
		}

		// Clicks from views with any other id are ignored.
		switch (v.getId()) {
			case R.id.detail_header_cover:
				// fall through
			case R.id.detail_header_artist:
				listener.onHeroClicked();
				break;
		}
	}
}
