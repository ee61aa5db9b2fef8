package unnamed;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * Hero header for an ArtistData item. It shows the name, a fans label, a backdrop, and a main
 * cover taken from one of the item's tracks.
 */
public class AlbumHeroHeader
		extends HeroHeader<AlbumHeroConfiguration> {

	private static final String TAG = AlbumHeroHeader.class.getSimpleName();
	/** Whether the fallback transformation is used for the main cover. */
	private final boolean useFallback;

	/** The main track title displayed in the hero header.*/
	private TextView titleView3;

	/** A text view showing the fans label.*/
	private TextView durationView;

	/** The album item content.*/
	@NonNull
	private final ArtistData item;

	/** Transformation used for the backdrop image. */
	private BitmapTransformation transformation;

	/** Transformation used for the main cover when the fallback is enabled. */
	private BitmapTransformation fallbackTransform;

	/** Constructor. */
	public AlbumHeroHeader(
			@NonNull final Context context,
			final int heroType,
			@NonNull final ArtistData
					item,
			final CharSequence subtitle) {

		super(
				context,
				heroType,
				subtitle);

		this.item = item;
		// The flag is read once here. Toggling it later does not affect this instance.
		useFallback = AppServices.getServiceContainer().user.settings.fallbackHeroCover;
	}

	/** {@inheritDoc} */
	@Override
	protected final BitmapTransformation getTransformation() {
		if (useFallback) {
			return fallbackTransform;

		} else {
			return super.getTransformation();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void bindConfiguration(
			@NonNull final AlbumHeroConfiguration
					configuration) {
		super.bindConfiguration(configuration);

		final View view;
		view = configuration.container.findViewById(R.id.hero_track_album_header);
		titleView3 = (TextView) view.findViewById(R.id.detail_header_title);
		durationView = (TextView) view.findViewById(R.id.detail_header_date);
		final Context context;
		context = view.getContext();
		transformation = CoverTransformation.create(
				context,
				-1,
				CropStrategy.DEFAULT);
		fallbackTransform = TransformationFactory.createCircleTransformation(context);
	}

	/** {@inheritDoc} */
	@Override
	protected final void initViews(
			@NonNull final Context context) {

		final ImageView coverView_ = super.coverView;

		if (coverView_ == null) {
			DebugLog.logUnexpectedState();
			return;
		}

		final List<OfflineTrack> artists;

		artists = this.item.getTopTracks();

		// With no tracks the main cover is not loaded and keeps whatever it showed before.
		if (!CollectionUtils.isEmpty(artists)) {
			// Use the item matching the id, or the first one otherwise.
			final String
					by = this.item.getArtistId();
			final OfflineTrack
					first;
			final OfflineTrack artist;
			final Maybe collect;

			collect = Observable.fromIterable(artists).filter(new TrackIdPredicate(by)).firstElement();
			artist = (OfflineTrack) collect.blockingGet();

			// No track matched the item id, so the first track is used instead.
			if (artist == null) {
				first = artists.get(0);

			} else {
				first = artist;
			}

			Glide
					.with(context)
					.load(first)
					.transform(
							getTransformation())
					.placeholder(new ColorDrawable(ContextCompat.getColor(context, R
							.color
							.stroke_and_separator)))
					.into(coverView_);
		}

		loadImage(
				this.item,
				R.drawable.cover_empty_album_px,
				R.drawable.cover_error_px,
				transformation);
		// The shared subtitle is hidden. The fans label goes into durationView instead.
		subtitleView.setVisibility(View.GONE);
		titleView.setText(this.item.getName());
		titleView3.setText(this.item.getName());
		durationView.setText(LabelFormatter.fanCountLabel(ArtistRoleResolver.valueOrDefault(this.item.getFansNumber
				(), -1)));
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isAvailable() {
		// Availability follows the item's smart radio, which the header controls play. Without it
		// the header controls stay hidden.
		return item.hasSmartRadio();
	}
}
