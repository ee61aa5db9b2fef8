/*
 * A playable channel identified by an id, a category and an analytics key, which builds one of two
 * playback sessions over the offline or cached tracks held by the cache component. It travels
 * between Android components as a Parcelable: writeToParcel stores the id and the two enums as
 * ordinals, and CREATOR rebuilds the channel through the parcel constructor in the same order.
 * createSession picks the session from the category, and getMetadata turns the same three values
 * into an analytics object.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ContentChannel implements PlayableChannel {

  public static final Parcelable.Creator<ContentChannel> CREATOR =
      new Parcelable.Creator<ContentChannel>() {
    @Override public ContentChannel createFromParcel(Parcel source) {
      return new ContentChannel(source);
    }

    @Override public ContentChannel[] newArray(int size) {
      return new ContentChannel[size];
    }
  };
  @NonNull private final String id;
  @NonNull public final AnalyticsConstants.AnalyticsCategory type;
  @NonNull private final AnalyticsConstants.AnalyticsKey source;
  public ContentChannel(@NonNull String id, @NonNull AnalyticsConstants.AnalyticsCategory type, @NonNull AnalyticsConstants.AnalyticsKey source) {
    this.id = id;
    this.type = type;
    this.source = source;
  }
  /**
   * Reads must follow writeToParcel's order: id string, then category ordinal, then key ordinal.
   * Each ordinal indexes values(), so an enum reordered between write and read yields a different
   * constant, and an ordinal out of range throws ArrayIndexOutOfBoundsException.
   */
  protected ContentChannel(Parcel source) {
    id = source.readString();
    type = AnalyticsConstants.AnalyticsCategory.values()[source.readInt()];
    this.source = AnalyticsConstants.AnalyticsKey.values()[source.readInt()];
  }
  @NonNull public ChannelSession createSession(@NonNull Context context) {
    FeedComponent feedComponent = BaseApplication.getCacheComponent(context);
    CoreComponent appComponent = BaseApplication.getApplicationComponent(context);
    SongsRepository songsRepository =
        DaggerAppComponent.builder().setAppContext(appComponent).setCacheModule(new SongsModule()).build().getNavigator();
    // Only shuffle_offline and cached_content have sessions; any other category throws
    // IllegalArgumentException, so the channel must be built with one of these two.
    switch (type) {
      case shuffle_offline:
        return new ShuffleOfflineSession(this, songsRepository, feedComponent.getOfflineTracks());
      case cached_content:
        return new CachedContentSession(this, songsRepository, feedComponent.getCachedTracks());
      default:
        throw new IllegalArgumentException();
    }
  }
  @Nullable public String getTypeName() {
    return null;
  }
  @NonNull @Override public String getId() {
    return id;
  }
  @NonNull @Override public AnalyticsConstants.AnalyticsCategory getType() {
    return type;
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
  @NonNull @Override public AnalyticsConstants getMetadata() {
    AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder(type,
        id).withSource(source, id);
    // Only shuffle_offline sets the builder's field; for cached_content it stays as the builder
    // left it.
    if (type == AnalyticsConstants.AnalyticsCategory.shuffle_offline) {
      builder.field = AnalyticsConstants.AnalyticsField.SHUFFLE_OFFLINE;
    }
    return builder.build();
  }
  public int describeContents() {
    return 0;
  }
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeInt(type.ordinal());
    dest.writeInt(source.ordinal());
  }
}
