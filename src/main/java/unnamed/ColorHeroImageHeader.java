/*
 * Fills a hero header from the JsonRpcRequest held in albumData. bindConfiguration must run first:
 * it finds the listing header's second text and small cover inside the configured container, and
 * hides the container until initViews runs. When the request's auth pair is present, initViews
 * loads the first picture into the cover over a colour placeholder and the second into the small
 * cover, and takes the title from the pair or falls back to the request method. When the pair is
 * absent, the container is removed and the method becomes the title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.garlemex.android.ui.HeroHeaderContainer;

public class ColorHeroImageHeader extends HeroHeader<ArtistHeroConfiguration> {
  private static final String TAG = ColorHeroImageHeader.class.getSimpleName();
  /**
   * Set by bindConfiguration. initViews uses it and the two views below without a null check.
   */
  private HeroHeaderContainer headerContainer;
  private ImageView coverImage;
  private TextView subtitle3;
  /**
   * Read by initViews. While it is null, initViews leaves every view as it is.
   */
  public JsonRpcRequest albumData;

  public ColorHeroImageHeader(@NonNull Context context, int layoutResID) {
    super(context, layoutResID);
  }

  @Override
  public final void bindConfiguration(@NonNull ArtistHeroConfiguration configuration) {
    super.bindConfiguration(configuration);
    this.headerContainer = configuration.container;
    headerContainer.setVisibility(View.INVISIBLE);
    View v = headerContainer.findViewById(R.id.fragment_listing_header);
    subtitle3 = (TextView) v.findViewById(R.id.fragment_listing_header_text2);
    coverImage = (ImageView) v.findViewById(R.id.fragment_listing_header_cover_band);
  }

  @Override
  protected final void initViews(@NonNull Context context) {
    ImageView coverView = this.coverView;
    if (coverView == null) {
      DebugLog.logWarning();
      return;
    }
    if (albumData == null) {
      return;
    }
    final TargetPair targetPair = albumData.auth;
    if (targetPair != null) {
      int color;
      // Color.parseColor throws on a malformed or unknown colour string and on null. Catching
      // RuntimeException turns all of these into a transparent colour.
      try {
        color = Color.parseColor(targetPair.mSecondTarget);
      } catch (RuntimeException e) {
        color = Color.TRANSPARENT;
      }
      ColorDrawable placeholder = new ColorDrawable(color);
      Picture pic = targetPair.mFirstPicture;
      if (pic != null) {
        DrawableTypeRequest<CoverImage> request = Glide.with(context)
          .load(new CoverImage(pic.md5, pic.type));
        // A colour with alpha 0, such as the fallback after a parse failure, sets no placeholder
        // at all.
        if (Color.alpha(color) > 0) {
          request.placeholder(placeholder);
        }
        request.into(coverView);
      } else {
        coverView.setImageDrawable(placeholder);
      }

      pic = targetPair.mSecondPicture;
      if (pic != null) {
        // The size asked for is the small cover's current size, which is 0 by 0 before that view
        // has been laid out.
        final String url = ImageUrlBuilder.getInstance().buildUrl("-none-100-0-0.png", 1, pic, coverImage.getWidth(), coverImage.getHeight());
        Glide.with(context)
          .load(url)
          .asBitmap()
          .format(DecodeFormat.PREFER_ARGB_8888)
          .into(coverImage);
        // With a second picture, the image takes the place of the second text line. Without one,
        // the image view is removed and the text stays.
        subtitle3.setVisibility(View.GONE);
      } else {
        coverImage.setVisibility(View.GONE);
      }
      headerContainer.setVisibility(View.VISIBLE);
      // An empty first target falls back to the request's method, so both title views always get
      // the same text.
      String title = CommonUtils.isEmptyText(targetPair.mFirstTarget) ? albumData.method : targetPair.mFirstTarget;
      titleView.setText(title);
      subtitle3.setText(title);
    } else {
      headerContainer.setVisibility(View.GONE);
      showNow();
      titleView.setText(albumData.method);
    }
    // Hidden on both branches.
    subtitleView.setVisibility(View.GONE);
  }

  /**
   * Unlike PlainHeroHeader, which returns true, this header always reports itself unavailable.
   */
  @Override
  public final boolean isAvailable() { return false; }
}
