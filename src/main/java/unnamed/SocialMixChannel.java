/*
 * A playable channel for social mixes, fixed to the social_mix category, that carries an id, an
 * analytics key and a size chosen from that key. createSession hands the key and size to a
 * SocialMixSession built with the app's service container. As a Parcelable it writes id, key
 * ordinal and size, while CREATOR reads the size only to discard it and recomputes it from the key
 * through the public constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SocialMixChannel implements PlayableChannel {

  public static final Parcelable.Creator<SocialMixChannel> CREATOR =
      new Parcelable.Creator<SocialMixChannel>() {
    @Override public SocialMixChannel createFromParcel(Parcel source) {
      String id = source.readString();
      AnalyticsConstants.AnalyticsKey key = AnalyticsConstants.AnalyticsKey.values()[source.readInt()];
      // This read advances past the size that writeToParcel stored, keeping the parcel position in
      // step; the constructor derives the size again, e.g. a content key gives 4 again.
      source.readInt();
      return new SocialMixChannel(id, key);
    }

    @Override public SocialMixChannel[] newArray(int size) {
      return new SocialMixChannel[size];
    }
  };
  @NonNull public final String id;
  private final int size;
  @NonNull private final AnalyticsConstants.AnalyticsKey source;
  /**
   * The profile source gives size 2 and the content source gives size 4. Any other source falls back to 2 and
   * reports an invalid state instead of throwing.
   */
  public SocialMixChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsKey source) {
    this.id = id;
    this.source = source;
    int size;
    switch (this.source) {
      case profile:
        size = 2;
        break;
      case content:
        size = 4;
        break;
      default:
        size = 2;
        new StringBuilder().append("Constructing SocialChannel with invalid type ").append(source);
        Logger.reportInvalidState();
        break;
    }
    this.size = size;
  }
  @NonNull public ChannelSession createSession(@NonNull Context context) {
    return new SocialMixSession(this, AppServices.getServiceContainer(), source, size);
  }
  @Nullable public String getTypeName() {
    return null;
  }
  @NonNull @Override public String getId() {
    return id;
  }
  @NonNull @Override public AnalyticsConstants.AnalyticsCategory getType() {
    return AnalyticsConstants.AnalyticsCategory.social_mix;
  }
  @Override @Nullable public String getLabel() {
    return null;
  }
  @Override public boolean isOffline() {
    return false;
  }
  @Override public boolean isSaved() {
    return false;
  }
  @NonNull @Override public AnalyticsConstants.AnalyticsKey getSource() {
    return source;
  }
  /**
   * The SOCIAL_MIX field is set before withSource and build, so every event from this channel
   * carries it whatever the key.
   */
  @NonNull @Override public AnalyticsConstants getMetadata() {
    AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.social_mix, id);
    builder.field = AnalyticsConstants.AnalyticsField.SOCIAL_MIX;
    return builder.withSource(source, id).build();
  }
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeInt(source.ordinal());
    dest.writeInt(size);
  }
}
