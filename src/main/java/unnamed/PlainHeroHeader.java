/*
 * A hero header that shows fixed placeholder art and takes its title from a PlaylistViewModel. The
 * constructor builds both transforms. bindConfiguration finds the second title text, and must run
 * before initViews. initViews loads the empty-playlist picture into the cover and, when there is
 * one, into the backdrop, then sets both titles. isAvailable always reports true.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class PlainHeroHeader extends HeroHeader<HeroHeaderViews> {
  private static final String TAG = PlainHeroHeader.class.getSimpleName();
  @NonNull
  private final PlaylistViewModel data;
  private final BitmapTransformation defaultTransform2;
  private final BitmapTransformation placeholderTransform;
  private TextView subtitle4;

  public PlainHeroHeader(@NonNull Context context, int layoutResID, @NonNull PlaylistViewModel data, CharSequence subtitle) {
    super(context, layoutResID, subtitle);
    this.data = data;
    // Built once here, while PlaylistHeroHeader builds the same transforms in bindConfiguration.
    placeholderTransform = CoverTransformation.create(context, context.getResources().getDimensionPixelSize(R.dimen.background_desat_radius), 0, 0, CropStrategy.DEFAULT);
    defaultTransform2 = TransformationFactory.createCircleTransformation(context);
  }

  @Override
  protected final BitmapTransformation getTransformation() {
    // When the user's fallbackHeroCover setting is on, the cover uses the circle transform.
    // Otherwise it uses the base class's transform.
    if (AppServices.getServiceContainer().user.settings.fallbackHeroCover) {
      return defaultTransform2;
    }
    return super.getTransformation();
  }
  @Override
  public final void bindConfiguration(@NonNull HeroHeaderViews configuration) {
    super.bindConfiguration(configuration);
    View headerView = configuration.container.findViewById(R.id.fragment_listing_header);
    subtitle4 = (TextView) headerView.findViewById(R.id.fragment_listing_header_text2);
  }
  @UiThread
  @Override
  protected final void initViews(@NonNull Context context) {
    ImageView coverView = this.coverView;
    if (coverView == null) {
      DebugLog.logWarning();
      return;
    }
    // The cover falls back to the large empty cover on error. The backdrop shows that large cover
    // as a placeholder while loading.
    Glide.with(context)
      .load(R.drawable.empty_playlist)
      .error(R.drawable.picture_empty_cover_xlarge)
      .transform(getTransformation())
      .into(coverView);
    ImageView backdropView = this.backdropView;
    if (backdropView != null) {
      Glide.with(context)
        .load(R.drawable.empty_playlist)
        .placeholder(R.drawable.picture_empty_cover_xlarge)
        .transform(placeholderTransform)
        .into(backdropView);
    }
    this.titleView.setText(data.getTitle());
    // subtitle4 is set only in bindConfiguration, which must therefore run first.
    subtitle4.setText(data.getTitle());
  }

  @Override
  public final boolean isAvailable() { return true; }
}
