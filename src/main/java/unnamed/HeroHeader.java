package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.HeroHeaderContainer;

/**
 * Hero header abstract class.
 */
public abstract class HeroHeader<Configuration extends HeroHeaderViews> {

	/** Whether the header is enabled or disabled.*/
	private boolean enabled = true;

	/** The position at which the album cover slides off-screen during scroll events. */
	private int maxScroll = Integer.MIN_VALUE;

	/** The position from which the controls get hidden. */
	private int collapseOffset = Integer.MIN_VALUE;

	/** Whether the list is scrolled past the header title.*/
	protected boolean hidden = false;

	/** The hero type, selecting which list item is tracked while scrolling. */
	int heroType;

	/** The view containing a track's title. */
	TextView titleView;

	/** The view containing a track's subtitle. */
	TextView subtitleView;

	/** Header container. */
	HeroHeaderContainer container;

	/** Main cover view. */
	ImageView coverView;

	/** Backdrop view. */
	ImageView backdropView;

	/** Subtitle. */
	private final CharSequence subtitle;

	/** The layout containing the header's text (title, button, etc.).*/
	private View contentView;

	/** The anchor view of the header.*/
	private View anchorView;

	/** The translation effect, in pixels, to apply during scroll events. */
	protected float translationDistance;

	/** The duration of the hide and show animations.*/
	private long animationDuration;

	/** Default transformation of the main cover.*/
	private BitmapTransformation defaultTransform;

	/** Views controller.*/
	private LoadingIndicator controller;

	/** Message handler used to handle the asynchronous events related to an hero header.*/
	private final HeroHandler handler;

	/** The listener notified when the user scrolls the list. */
	public final ScrollListener scrollListener;

	/** The interpolator of the show animation.*/
	protected Interpolator showInterpolator;

	/** The interpolator of the hide animation.*/
	protected Interpolator hideInterpolator;

	/** Constructor. */
	public HeroHeader(
			@NonNull final Context context,
			final int heroType) {

		// No subtitle, so the controller text is set to null when bound.
		this(context, heroType, null);
	}

	/** Constructor. */
	public HeroHeader(
			@NonNull final Context context,
			final int heroType,
			final CharSequence subtitle) {

		scrollListener = new ScrollListener();
		showInterpolator = new FastOutSlowInInterpolator();
		hideInterpolator = new FastOutSlowInInterpolator();

		this.heroType = heroType;
		this.subtitle = subtitle;
		// Message 0 runs initViews and message 1 runs updateButtons on this handler.
		handler = new HeroHandler(
				context,
				this);
	}

	/**
	 * Update the internal state of the class, and refresh the display if needed.
	 *
	 * @param scroll    The scroll offset of the list.
	 * @param immediate Whether changes happen immediately (true) or not (false).
	 */
	private void updateScroll(
			final int scroll,
			final boolean immediate) {
		// container is null until bindConfiguration has run, so scroll events before that are
		// dropped.
		if (container == null) {
			return;
		}

		// Zero height means the container is not laid out yet. A one-shot layout listener removes
		// itself and then refreshes with the last known offset. Each call made while the height is
		// 0 adds another listener.
		if (container.getHeight() <= 0) {
			final ViewTreeObserver observer = container.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public final void onGlobalLayout() {
							container.getViewTreeObserver().removeOnGlobalLayoutListener(
									this);
							refreshScroll();
						}
					});
			return;
		}

		// controller and contentView come from bindConfiguration and are used here without null
		// checks.
		final View controls = controller.getView();
		final int controlsHeight = controls != null && isAvailable() && enabled ? controls
				.getHeight() : 0;
		final int detailsHeight = contentView.getHeight();
		// For a 600 px cover, 200 px details and 100 px controls, maxScroll is 400 and
		// collapseOffset is 300. While the controller is visible, maxScroll drops to 350.
		maxScroll = coverView.getHeight() - detailsHeight;
		collapseOffset = maxScroll - controlsHeight;
		if (controller.isVisible()) {
			maxScroll -= controlsHeight / 2;
		}
		final int max = maxScroll;
		final long animationDuration_ = immediate ? 0 : animationDuration;
		// Scrolling past the title marks the header hidden and fades the content in, and scrolling
		// back reverses it. An immediate refresh replays the animation with duration 0 even
		// without a change, to resync the views.
		if (scroll > container.getTitleYPosition())

		{
			if (!hidden || immediate) {
				hidden = true;
				animateShow(animationDuration_);
			}

		} else {
			if (hidden || immediate) {
				hidden = false;
				animateHide(animationDuration_);
			}
		}
		// The offset is clamped to 0..max. A negative max, when the cover is shorter than the
		// details, pins the offset at 0.
		int offset = Math.min(scroll, max);
		if (offset < 0) {
			offset = 0;
		}
		// The cover moves at half the container's speed. Offset 400 moves the cover down 200 and
		// the container up 400.
		coverView.setTranslationY(Math.round(offset * 0.5f));
		container.setTranslationY(-offset);
		updateButtons();
	}

	/** Hides the control view. */
	private void hideControls() {
		controller.hide();
	}

	/**
	 * Initializes views when they become available.
	 *
	 * @param context Current context.
	 */
	protected abstract void initViews(
			@NonNull final Context context);

	/**
	 * Applies a filter to the main cover image.
	 *
	 * @return The transformation to apply to the main cover image.
	 */
	@Nullable
	protected BitmapTransformation getTransformation() {
		return defaultTransform;
	}

	/**
	 * Animates the appearance of the header.
	 *
	 * @param duration The animation duration, in milliseconds.
	 */
	protected void animateShow(
			final long duration) {

		// Cancel first, so a running animation does not keep driving the translation reset below.
		ViewCompat.animate(contentView).cancel();
		contentView.setTranslationY(translationDistance);
		// Starts at translationDistance and moves up by the same amount to end at 0, fading to
		// opaque. Duration 0 applies it at once.
		ViewCompat.animate(contentView)
		          .withLayer()
		          .alpha(1)
		          .translationYBy(
				          -this.translationDistance)
		          .setInterpolator(showInterpolator)
		          .setDuration(duration);
	}

	/**
	 * Initializes the views with the header configuration.
	 *
	 * @param configuration The current configuration.
	 */
	@CallSuper
	public void bindConfiguration(
			@NonNull final Configuration
					configuration) {
		// Must run before initViews or updateScroll, which rely on these views. coverView must
		// exist because the context is taken from it.
		contentView = configuration.view;
		controller = configuration.data;
		titleView = (TextView) contentView.findViewById(R.id.details_headers_title);
		subtitleView = (TextView) contentView.findViewById(R.id.details_headers_subtitle);
		container = configuration.container;
		anchorView = container.findViewById(R.id.hero_track_album_header);
		coverView = (ImageView) container.findViewById(R.id.details_headers_cover);
		backdropView = (ImageView) container.findViewById(R.id.details_headers_backdrop);
		final Context context = this.coverView.getContext();
		final Resources resources = context.getResources();
		translationDistance = resources.getDimension(R.dimen.fragment_top_margin);
		animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime);
		defaultTransform = new TintedCoverTransformation(
				context,
				ContextCompat.getColor(context, R.color.black_50));
		// Controls start hidden. updateButtons shows them once the scroll state allows it.
		controller.hide();
		controller.setText(this.subtitle);
	}

	/**
	 * Loads an image.
	 *  @param <T>         The object type to load.
	 * @param data        The object data.
	 * @param placeholder The placeholder used while loading the image.
	 * @param error       The error drawable used in case of issue.
	 * @param transform   The transformation to apply on the image.
	 */
	protected final <T> void loadImage(
			final T data,
			final int placeholder,
			final int error,
			final BitmapTransformation transform) {
		final ImageView backdrop = backdropView;
		// Without a backdrop view the load is skipped.
		if (backdrop == null) {
			return;
		}
		Glide
				.with(backdrop.getContext())
				.load(data)
				.placeholder(placeholder)
				.error(error)
				.transform(transform)
				.into(backdrop);
	}

	/**
	 * Enables or disables the header controls, refreshing them after a short delay.
	 *
	 * @param value Whether the header is enabled.
	 */
	public final void setActive(boolean value) {
		// Repeating the current value does nothing. Changes within 300 ms are coalesced into a
		// single updateButtons call.
		if (value == this.enabled) {
			return;
		}
		this.enabled = value;
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 300);
	}

	/**
	 * Tells whether the header is available or not.
	 *
	 * @return Whether the header is available.
	 */
	public abstract boolean isAvailable();

	/** Instantly refreshes the scroll state, without animating. */
	public final void refreshScroll() {
		// Reuses the last offset seen by the scroll listener and skips the animations.
		updateScroll(scrollListener.scrollOffset, true);
	}

	/** Schedules the views initialization on the handler. */
	public final void scheduleScrollUpdate() {
		// Dropping any pending message 0 means repeated calls run initViews once.
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Shows or hides the header controls according to the state of the hero header.
	 * Hides them if the header isn't available or enabled.
	 */
	protected final void updateButtons() {
		// An unavailable or disabled header always hides the controls.
		if (!isAvailable() || !enabled) {
			hideControls();
			return;
		} else {
			// The controls stay shown once visible. Otherwise they are shown only while the scroll
			// is above collapseOffset, and MIN_VALUE there means no layout pass has computed it
			// yet.
			if (controller.isVisible() || scrollListener.scrollOffset < collapseOffset && collapseOffset != Integer.MIN_VALUE) {
				controller.show();
				return;
			} else {
				hideControls();
			}
		}
	}

	/** Clears the controller. */
	public final void resetHeader() {
		controller.clear();
	}

	/** Animates the header visibility to hide the header content. */
	protected void animateHide(long duration) {
		// Starts at 0 and moves down by translationDistance while fading out.
		ViewCompat.animate(contentView).cancel();
		contentView.setTranslationY(0);
		ViewCompat.animate(contentView)
		          .withLayer()
		          .alpha(0)
		          .translationYBy(
				          this.translationDistance)
		          .setInterpolator(hideInterpolator)
		          .setDuration(duration);
	}

	/** Shows the header content without animation. */
	protected final void showNow() {
		animateShow(0);
	}

	/** This class is notified when the user scrolls on a recycler view. */
	public final class ScrollListener
			extends RecyclerView.OnScrollListener {

		/** The scroll offset (determines how much to move in terms of pixels). */
		public int scrollOffset;

		/** Constructor. */
		public ScrollListener() {
			scrollOffset = 0;
		}

		/**
		 * Callback invoked after the recycler view scrolled.
		 *
		 * @param recyclerView The recycler view scrolled.
		 * @param dx           The horizontal amount of scrolling.
		 * @param dy           The vertical amount of scrolling.
		 */
		@Override
		public final void onScrolled(
				final RecyclerView recyclerView,
				final int dx,
				final int dy) {
			int type;
			// heroType selects which list item view type is tracked. Types other than 1, 8 and 16
			// use the tracks header.
			switch (heroType) {
				case 1:
					type = R.id.template_smart_track_placeholder_header;
					break;
				case 8:
					type = R.id.template_top_artists_header;
					break;
				case 16:
					type = R.id.template_user_albums_header;
					break;
				default:
					type = R.id.template_tracks_header;
					break;
			}

			View headerView = null;
			for (int i = 0, max = recyclerView.getChildCount(); i < max; i++) {
				View childView = recyclerView.getChildAt(i);
				if (childView != null) {
					RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(
							childView);
					if (holder != null && holder.getItemViewType() == type) {
						headerView = childView;
						break;
					}
				}
			}

			if (headerView != null) {
				// Top is negative once scrolled up. Top -120 gives an offset of 120.
				scrollOffset = -headerView.getTop();
			} else if (heroType == 1) {
				scrollOffset = Integer.MAX_VALUE;
			}

			updateScroll(scrollOffset, false);
		}

		/**
		 * Callback invoked when the recycler view changes its state on scrolling, stops or drags
		 * actions.
		 *
		 * @param recyclerView The recycler view instance.
		 * @param newState     The current state defined by the system.
		 */
		@Override
		public final void onScrollStateChanged(
				@SuppressWarnings("unused") final RecyclerView recyclerView,
				@SuppressWarnings("unused") final int newState) {
		}
	}

	/** Handler used to handle asynchronous hero header events. */
	static final class HeroHandler
			extends ContextAwareHandler<HeroHeader> {

		/** Constructor to use when creating this object. */
		public HeroHandler(final Context context, final HeroHeader header) {
			super(context, header);
		}

		/** {@inheritDoc} */
		@Override
		protected final boolean handleMessage(
				@NonNull final Context context,
				@NonNull final Message message,
				@NonNull final Object data) {

			final HeroHeader track;
			track = (HeroHeader) data;
			// Only what codes 0 and 1 are handled. Anything else reports unhandled.
			switch (message.what) {
				case 0: {
					track.initViews(context);
					return true;
				}
				case 1: {
					track.updateButtons();
					return true;
				}
				default:
					break;
			}

			return false;
		}
	}
}
