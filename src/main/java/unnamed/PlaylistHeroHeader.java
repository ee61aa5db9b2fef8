/*
 * Fills a searchable playlist hero header from a PlaylistViewModel. bindConfiguration must run
 * before initViews: it finds the title, details, creator text and creator image views, and builds
 * the three transforms initViews uses. initViews takes one of three paths. A private playlist
 * shows a fixed message and no art. A flagged playlist shows a count of new tracks instead of a
 * creator. Any other playlist loads the cover and creator picture and shows the creator's name and
 * a details line. Taps on the creator picture or text reach the PlaylistActionListener after the
 * base search handling.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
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

public class PlaylistHeroHeader extends HeroSearchHeader<PlaylistActionHeader>
  implements View.OnClickListener {
  private static final String TAG = PlaylistHeroHeader.class.getSimpleName();
  /**
   * Can be set from outside before initViews runs. initViews can only switch it on.
   */
  public boolean isPrivate = false;
  /**
   * Both this and detailsStart must be non-null for the details line to be filled. Otherwise that
   * line is cleared.
   */
  public CharSequence detailsEnd;
  public CharSequence detailsStart;
  @NonNull
  private final PlaylistViewModel data;
  private PlaylistActionListener playActionListener;
  private ImageView creatorImage;
  private TextView creatorText;
  private TextView titleText;
  private TextView detailsText;
  private BitmapTransformation creatorTransform;
  private BitmapTransformation placeholderTransform;
  private BitmapTransformation defaultTransform2;

  public PlaylistHeroHeader(@NonNull Context context, int layoutResID, @NonNull PlaylistViewModel data,
                            CharSequence subtitle) {
    super(context, layoutResID, subtitle);
    this.data = data;
  }

  @Override
  protected final BitmapTransformation getTransformation() {
    return AppServices.getServiceContainer().user.settings.fallbackHeroCover ? defaultTransform2 : super.getTransformation();
  }

  @Override
  @UiThread
  protected final void initViews(@NonNull Context context) {
    ImageView coverView = this.coverView;
    if (coverView == null) {
      DebugLog.logWarning();
      return;
    }
    // The playlist counts as private when the model has no tag for the current user's id.
    String userId = SessionProvider.from(context).getCurrentUser().userId;
    // once hidden, the playlist stays hidden
    isPrivate = isPrivate || !data.hasTag(userId);
    if (isPrivate) {
      ImageView privateCover = this.coverView;
      if (privateCover != null) {
        privateCover.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, 2131558692)));
      }
      creatorImage.setVisibility(View.GONE);
      creatorText.setVisibility(View.GONE);
      detailsText.setVisibility(View.GONE);
      // The message gets a fixed second line. Doubled spacing and two allowed lines let both lines
      // show.
      titleText.setText(FormattedText.of("playlist.private.message").toString() + "\n\u00af\\_(\u30c4)_/\u00af");
      titleText.setLineSpacing(0f, 2f);
      titleText.setMaxLines(2);
    } else {
      creatorImage.setVisibility(View.VISIBLE);
      creatorText.setVisibility(View.VISIBLE);
      detailsText.setVisibility(View.VISIBLE);
      // Public playlists go back to one line at normal spacing, undoing the private layout if
      // these views showed it before.
      titleText.setMaxLines(1);
      titleText.setLineSpacing(0f, 1f);
    }
    // Private playlists stop here, so no cover, title or creator is loaded.
    if (isPrivate) {
      return;
    }
    // The model itself is the load source, shown over a solid colour placeholder.
    Glide.with(context)
      .load(data)
      .transform(getTransformation())
      .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131558691)))
      .into(coverView);
    titleView.setText(data.getTitle());
    titleText.setText(data.getTitle());
    // For top tracks (the top-chart flag, read through isFlagged) there is no creator picture. The
    // creator line instead counts tracks that are new relative to getLastPlayed. Zero hides the
    // line and returns before the backdrop and details are set.
    if (data.isFlagged()) {
      creatorImage.setVisibility(View.GONE);
      detailsText.setTypeface(null, Typeface.NORMAL);
      detailsText.setMaxLines(3);
      detailsText.setText(FormattedText.of("title.playlist.topdeezertracks"));
      int newCount = 0;
      for (OfflineTrack track : data.getTracks()) {
        if (TrackUtils.isNew(track, data.getLastPlayed())) {
          newCount++;
        }
      }
      CharSequence newEntries;
      // A count of one uses the singular text and any higher count the plural. Example: 2 new
      // tracks give count.new.entries with 2.
      switch (newCount) {
        case 0:
          newEntries = null;
          break;
        case 1:
          newEntries = FormattedText.of("count.new.entry", newCount);
          break;
        default:
          newEntries = FormattedText.of("count.new.entries", newCount);
          break;
      }
      if (newEntries == null) {
        creatorText.setVisibility(View.GONE);
        return;
      }
      creatorText.setVisibility(View.VISIBLE);
      // The count also replaces the subtitle, and the creator line gets a leading icon.
      subtitleView.setText(newEntries);
      creatorText.setTypeface(null, Typeface.NORMAL);
      creatorText.setText(newEntries);
      creatorText.setCompoundDrawablesWithIntrinsicBounds(2130838479, 0, 0, 0);
      return;
    }
    creatorImage.setVisibility(View.VISIBLE);
    // The owner model is the load source, shown through the creator transform.
    Glide.with(context)
      .load(data.getOwner())
      .transform(creatorTransform)
      .placeholder(2130838143)
      .error(2130838153)
      .into(creatorImage);
    loadImage(data, R.drawable.picture_empty_cover_xlarge, 2130838137, placeholderTransform);
    creatorImage.setVisibility(View.VISIBLE);
    creatorImage.setOnClickListener(this);
    creatorText.setOnClickListener(this);
    final UserProfileModel owner = data.getOwner();
    // A null owner or an empty display name hides the creator line. A name N appears through the
    // word.by.x text in both the subtitle and the creator line.
    String creatorName = owner == null ? null : owner.getDisplayName();
    if (!TextUtils.isEmpty(creatorName)) {
      CharSequence byCreator = FormattedText.of("word.by.x", new String[]{creatorName});
      subtitleView.setText(byCreator);
      creatorText.setVisibility(View.VISIBLE);
      creatorText.setText(byCreator);
    } else {
      creatorText.setVisibility(View.GONE);
    }
    if (detailsStart != null && detailsEnd != null) {
      // Example: details A and B give "A - B".
      detailsText.setText(detailsStart + " - " + detailsEnd);
      return;
    }
    detailsText.setText("");
  }

  @Override
  public final void bindConfiguration(@NonNull PlaylistActionHeader configuration) {
    super.bindConfiguration(configuration);
    // onClick logs and stops while this listener is null.
    playActionListener = configuration.actionListener;
    View view = configuration.container.findViewById(R.id.fragment_listing_header);
    titleText = (TextView) view.findViewById(R.id.fragment_listing_header_text2);
    detailsText = (TextView) view.findViewById(2131756094);
    creatorText = (TextView) view.findViewById(2131756096);
    creatorImage = (ImageView) view.findViewById(R.id.fragment_listing_header_cover_band);
    Context context = creatorImage.getContext();
    Resources resources = context.getResources();
    // Rebuilt on each bind. The creator transform takes two dimensions and a colour from
    // resources, and the other two are built as in PlainHeroHeader.
    creatorTransform = CoverTransformation.create(context, resources.getDimensionPixelSize(2131427801),
      resources.getDimensionPixelSize(2131427705), ContextCompat.getColor(context, 2131558607), CropStrategy.DEFAULT);
    placeholderTransform = CoverTransformation.create(context, context.getResources().getDimensionPixelSize(R.dimen.background_desat_radius), 0, 0, CropStrategy.DEFAULT);
    defaultTransform2 = TransformationFactory.createCircleTransformation(context);
  }

  @Override
  public void onClick(View v) {
    // The base search handling for back and clear runs first.
    super.onClick(v);
    if (playActionListener == null) {
      DebugLog.logWarning();
      return;
    }
    switch (v.getId()) {
      case R.id.fragment_listing_header_cover_band:
      case 2131756096:
        playActionListener.onActionClicked();
        break;
    }
  }
}
