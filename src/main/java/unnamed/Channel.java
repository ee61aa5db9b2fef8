/*
 * Base for playable channels: holds identity (id, category, label), offline and saved flags, and
 * an analytics event built once from category, id and source. Subclasses call one of two
 * constructors, either from values or from a Parcel, and the Parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Equality and hashing use id, category, label and
 * the two flags, while visible, source, metadata and the transient track list are left out.
 * createSession hands this channel to a new ChannelTrackDataSource.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;

public abstract class Channel implements PlayableChannel {

    @NonNull
    public final String id;
    /**
     * Package-private so ChannelFactory can set it after construction; neither constructor takes
     * it from callers.
     */
    boolean saved;
    @NonNull
    public final AnalyticsConstants.AnalyticsCategory type;
    @NonNull
    public final AnalyticsConstants.AnalyticsKey source;
    /**
     * Transient and not written to the parcel, so an unparceled channel starts with an empty list.
     */
    @NonNull
    public transient SectionedList<PlayableTrack> items;
    @NonNull
    private final AnalyticsEvent metadata;
    public boolean visible;
    private boolean offline;
    private String label;

    Channel(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, final String label, final boolean offline,
            @NonNull final AnalyticsConstants.AnalyticsKey source) {
        // Field defaults are set first in both constructors; offline and saved are then
        // overwritten from the arguments or the parcel.
        this.offline = false;
        this.saved = false;
        this.items = new SectionedList<>(Collections.emptyList());
        this.visible = true;
        this.id = id;
        this.type = type;
        this.label = label;
        this.offline = offline;
        this.source = source;
        // The analytics event uses the id twice, as the event id and together with the source key;
        // its field is set to channel before building.
        final AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder(this.type, id).withSource(this.source, id);
        builder.field = AnalyticsConstants.AnalyticsField.channel;
        this.metadata = builder.build();
    }

    protected Channel(final Parcel parcel) {
        this.offline = false;
        this.saved = false;
        this.items = new SectionedList<>(Collections.emptyList());
        this.visible = true;
        this.id = parcel.readString();
        this.offline = parcel.readByte() != 0;
        this.saved = parcel.readByte() != 0;
        // Enum values are stored by ordinal, so reordering or inserting AnalyticsCategory or
        // AnalyticsKey constants would map old parcels to different values.
        this.type = AnalyticsConstants.AnalyticsCategory.values()[parcel.readInt()];
        this.metadata = parcel.readParcelable(AnalyticsEvent.class.getClassLoader());
        this.source = AnalyticsConstants.AnalyticsKey.values()[parcel.readInt()];
        this.label = parcel.readString();
        this.visible = parcel.readByte() != 0;
    }

    @NonNull
    @Override
    public ChannelSession createSession(@NonNull final Context context) {
        final CoreComponent appComponent = BaseApplication.getApplicationComponent(context);
        return new ChannelTrackDataSource(this, AppServices.getServiceContainer(),
                DaggerAppComponent.builder().setAppContext(appComponent).setCacheModule(new SongsModule()).build().getNavigator());
    }

    @Nullable
    public String getTypeName() {
        return "track";
    }

    @NonNull
    @Override
    public final String getId() {
        return this.id;
    }

    @NonNull
    @Override
    public final AnalyticsConstants.AnalyticsCategory getType() {
        return this.type;
    }

    @Nullable
    @Override
    public final String getLabel() {
        return this.label;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean isOffline() {
        return this.offline;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof Channel)) {
                return false;
            } else {
                final Channel channel = (Channel) o;
                dance:
                {
                    // Compares the flags first, then id, category and label; a label that is null
                    // on both sides still matches.
                    if (this.offline == channel.offline) {
                        if (this.saved == channel.saved) {
                            if (this.id.equals(channel.id)) {
                                if (this.type == channel.type) {
                                    if (this.label != null) {
                                        if (this.label.equals(channel.label)) {
                                            break dance;
                                        }
                                    } else if (channel.label == null) {
                                        break dance;
                                    }
                                }
                            }
                        }
                    }

                    return false;
                }

                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public final boolean isSaved() {
        return this.saved;
    }

    @NonNull
    @Override
    public final AnalyticsConstants.AnalyticsKey getSource() {
        return this.source;
    }

    @NonNull
    @Override
    public final AnalyticsConstants getMetadata() {
        return this.metadata;
    }

    @Override
    public int hashCode() {
        final int idHash = this.id.hashCode();
        final int offlineBit = this.offline ? 1 : 0;
        // Standard 31-multiplier hash over the same five fields equals compares, so equal channels
        // hash alike; a null label adds 0.
        return (((idHash * 31 + offlineBit) * 31 + (this.saved ? 1 : 0)) * 31 + this.type.hashCode()) * 31
                + (this.label != null ? this.label.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Channel : #").append(this.id).append(" ").append(this.type).toString();
    }

    /**
     * Write order is id, offline, saved, category ordinal, metadata, source ordinal, label,
     * visible; the Parcel constructor reads in that same order.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        byte trueByte = 1;
        dest.writeString(this.id);
        dest.writeByte(this.offline ? trueByte : 0);
        dest.writeByte(this.saved ? trueByte : 0);
        dest.writeInt(this.type.ordinal());
        dest.writeParcelable(this.metadata, flags);
        dest.writeInt(this.source.ordinal());
        dest.writeString(this.label);
        dest.writeByte(this.visible ? trueByte : 0);
    }
}
