/*
 * A Channel subclass for user profiles whose analytics key is derived from the category by from().
 * Construction also loads the profile model by id and a track looked up by title. For the
 * user_radio key, createSession wraps the base session in a MixedSession that blends it with
 * offline-shuffle and cached-content sessions from two ContentChannels; other keys get the base
 * session unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ProfileChannel extends Channel {
  public static final Parcelable.Creator<ProfileChannel> CREATOR =
      new Parcelable.Creator<ProfileChannel>() {
    @Override public ProfileChannel createFromParcel(Parcel source) {
      return new ProfileChannel(source);
    }

    @Override public ProfileChannel[] newArray(int size) {
      return new ProfileChannel[size];
    }
  };
  private OfflineTrack owner;
  public UserProfileModel profile;
  ProfileChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, @Nullable String title, boolean pin) {
    super(id, type, title, pin, from(type));
    profile = UserProfile.getOrCreateProfile(id);
    owner = TrackUtils.getRegularTrack(title);
  }
  /**
   * Only superclass state is read here, so profile and owner stay null after unparcelling.
   */
  protected ProfileChannel(Parcel source) {
    super(source);
  }
  @NonNull @Override public ChannelSession createSession(@NonNull Context context) {
    ChannelSession baseContent = super.createSession(context);
    // source comes from from(type) at construction, so only the four user-radio categories take
    // this branch; history, profile_top and default profile channels skip the mix.
    if (source == AnalyticsConstants.AnalyticsKey.user_radio) {
      // user radio is mixed with locally available content
      return new MixedSession(baseContent,
          new ChannelList(new PlayableChannel[] {
              new ContentChannel(SessionManager2.getSessionToken(),
                  AnalyticsConstants.AnalyticsCategory.shuffle_offline, AnalyticsConstants.AnalyticsKey.offline_shuffle),
              new ContentChannel(SessionManager2.getSessionToken(), AnalyticsConstants.AnalyticsCategory.cached_content,
                  AnalyticsConstants.AnalyticsKey.cached_content)}).createSession(context),
          new MixConfig(baseContent.getConfig(), new DefaultMixRule()));
    } else {
      return baseContent;
    }
  }
  /**
   * The four user-radio categories share user_radio, and any category not listed falls to profile,
   * e.g. history_page gives history but an unlisted page gives profile.
   */
  private static AnalyticsConstants.AnalyticsKey from(@NonNull AnalyticsConstants.AnalyticsCategory page) {
    AnalyticsConstants.AnalyticsKey action;
    switch (page) {
      case recently_played_user:
      case profile_user_radio:
      case dynamic_page_user_radio:
      case feed_user_radio:
        action = AnalyticsConstants.AnalyticsKey.user_radio;
        break;
      case history_page:
        action = AnalyticsConstants.AnalyticsKey.history;
        break;
      case profile_top:
        action = AnalyticsConstants.AnalyticsKey.profile_top;
        break;
      default:
        action = AnalyticsConstants.AnalyticsKey.profile;
        break;
    }
    return action;
  }
}
