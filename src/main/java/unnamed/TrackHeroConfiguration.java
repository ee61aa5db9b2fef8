/*
 * Adds a click listener to the shared header views so that TrackHeroHeader can forward clicks on
 * its small cover and byline. The other three values go unchanged to the base class.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

public final class TrackHeroConfiguration
		extends HeroHeaderViews {

	@NonNull
	public final HeroClickListener listener;

	public TrackHeroConfiguration(@NonNull final View view,
	                              @NonNull final HeroHeaderContainer container, @NonNull final LoadingIndicator data, @NonNull final HeroClickListener listener) {
		super(
				view,
				container,
				data);

		this.listener = listener;
	}
}
