package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Channel of a single track, logged under the album analytics key. The id is also passed as the
 * title to the superclass.
 */
public final class SingleTrackChannel extends Channel {
  public static final Parcelable.Creator<SingleTrackChannel> CREATOR =
      new Parcelable.Creator<SingleTrackChannel>() {
    @Override public SingleTrackChannel createFromParcel(Parcel source) {
      return new SingleTrackChannel(source);
    }

    @Override public SingleTrackChannel[] newArray(int size) {
      return new SingleTrackChannel[size];
    }
  };
  public OfflineTrack track;
  SingleTrackChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, boolean pin) {
    super(id, type, id, pin, AnalyticsConstants.AnalyticsKey.album);
    track = TrackUtils.getRegularTrack(id);
  }
  /**
   * track is not restored here and stays null after unparceling.
   */
  protected SingleTrackChannel(Parcel source) {
    super(source);
  }
}
