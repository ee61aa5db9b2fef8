/*
 * Groups the content view, hero container and loading indicator that an album hero header reads
 * when it binds, passing all three unchanged to the base class.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

public final class AlbumHeroConfiguration
		extends HeroHeaderViews {

	public AlbumHeroConfiguration(@NonNull final View view,
	                              @NonNull final HeroHeaderContainer container, @NonNull final LoadingIndicator data) {
		super(
				view,
				container,
				data);
	}
}
