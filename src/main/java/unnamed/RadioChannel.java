/*
 * A Channel subclass for radio stations whose analytics key is always radio; construction looks up
 * the station track from the title through TrackUtils.getRegularTrack, and the title must be
 * non-null here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public final class RadioChannel extends Channel {
  public static final Parcelable.Creator<RadioChannel> CREATOR =
      new Parcelable.Creator<RadioChannel>() {
    @Override public RadioChannel createFromParcel(Parcel source) {
      return new RadioChannel(source);
    }

    @Override public RadioChannel[] newArray(int size) {
      return new RadioChannel[size];
    }
  };
  public OfflineTrack station;
  public RadioChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, @NonNull String title, boolean pin) {
    super(id, type, title, pin, AnalyticsConstants.AnalyticsKey.radio);
    station = TrackUtils.getRegularTrack(title);
  }
  /**
   * The parcel constructor skips that lookup, leaving station null.
   */
  protected RadioChannel(Parcel source) {
    super(source);
  }
}
