/*
 * A Channel subclass whose analytics key is always episode, and which looks up its episode in
 * CneCache by the channel id at construction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class EpisodeChannel extends Channel {
  public static final Parcelable.Creator<EpisodeChannel> CREATOR =
      new Parcelable.Creator<EpisodeChannel>() {
    @Override public EpisodeChannel createFromParcel(Parcel source) {
      return new EpisodeChannel(source);
    }

    @Override public EpisodeChannel[] newArray(int size) {
      return new EpisodeChannel[size];
    }
  };
  public RadioMix episode;
  EpisodeChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, @Nullable String title, boolean pin) {
    super(id, type, title, pin, AnalyticsConstants.AnalyticsKey.episode);
    episode = CneCache.getCachedEpisode(id);
  }
  /**
   * Only superclass state is read here, so episode is null on instances rebuilt from a parcel.
   */
  protected EpisodeChannel(Parcel source) {
    super(source);
  }
}
