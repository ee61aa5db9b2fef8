package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Channel fixed to the ALBUM action. The id is also passed as the title to the superclass.
 */
public final class AlbumChannel2 extends Channel {
  public static final Parcelable.Creator<AlbumChannel2> CREATOR =
      new Parcelable.Creator<AlbumChannel2>() {
    @Override public AlbumChannel2 createFromParcel(Parcel source) {
      return new AlbumChannel2(source);
    }

    @Override public AlbumChannel2[] newArray(int size) {
      return new AlbumChannel2[size];
    }
  };
  public OfflineTrack album;
  AlbumChannel2(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, boolean pin) {
    super(id, type, id, pin, AnalyticsConstants.AnalyticsKey.album);
    album = TrackUtils.getRegularTrack(id);
  }
  /**
   * album is not restored here and stays null after unparceling.
   */
  protected AlbumChannel2(Parcel source) {
    super(source);
  }
}
