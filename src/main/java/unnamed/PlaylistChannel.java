/*
 * A Channel subclass for playlists: its analytics key is always playlist, getTypeName reports
 * "playlist", and construction fetches the playlist view model for the id through
 * OfflineCallbacks.getOrCreate.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaylistChannel extends Channel {
  public static final Parcelable.Creator<PlaylistChannel> CREATOR =
      new Parcelable.Creator<PlaylistChannel>() {
    @Override public PlaylistChannel createFromParcel(Parcel source) {
      return new PlaylistChannel(source);
    }

    @Override public PlaylistChannel[] newArray(int size) {
      return new PlaylistChannel[size];
    }
  };
  private PlaylistViewModel playlist;
  PlaylistChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, @Nullable String title, boolean pin) {
    super(id, type, title, pin, AnalyticsConstants.AnalyticsKey.playlist);
    playlist = OfflineCallbacks.getOrCreate(id);
  }
  /**
   * Only superclass state is read here, so playlist stays null on instances rebuilt from a parcel.
   */
  protected PlaylistChannel(Parcel source) {
    super(source);
  }
  @Override @Nullable public String getTypeName() {
    return "playlist";
  }
}
