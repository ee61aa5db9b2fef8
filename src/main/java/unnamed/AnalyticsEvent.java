/*
 * Holds the context of one play as an immutable value: the category and page id it started from,
 * the source played, the source's kind with its context id, an origin, and a map of extra params.
 * AnalyticsEventBuilder gathers these through chained setters, and build() hands the builder to
 * the package-private constructor, which copies every value. Events are written to and rebuilt
 * from parcels by writeToParcel and the Parcel constructor, which must list the fields in the same
 * order because the parcel carries no field names. The getters return the stored fields, while
 * getDisplayItem and isSameSource work from the source type and id pair.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Immutable play context, made with {@link AnalyticsEventBuilder} and carried in parcels (enums
 * travel as ordinals, -1 for none).
 */
public final class AnalyticsEvent implements AnalyticsConstants, Parcelable {

    /**
     * Required by Parcelable; the framework uses it to rebuild events, and createFromParcel simply
     * defers to the Parcel constructor.
     */
    public static final Creator<AnalyticsEvent> CREATOR = new Creator<AnalyticsEvent>() {
        @Override
        public AnalyticsEvent createFromParcel(final Parcel in) {
            return new AnalyticsEvent(in);
        }

        @Override
        public AnalyticsEvent[] newArray(final int size) {
            return new AnalyticsEvent[size];
        }
    };

    @Nullable
    private final AnalyticsCategory category;
    @Nullable
    private final String id;
    @Nullable
    private final AnalyticsKey sourceType;
    @Nullable
    private final String sourceId;
    @Nullable
    private final AnalyticsField field;
    @Nullable
    private final String contextId;
    @Nullable
    private final AnalyticsOrigin origin;
    @NonNull
    private final Map<AnalyticsParam, String> params;

    AnalyticsEvent(@NonNull final AnalyticsEventBuilder builder) {
        this.category = builder.category;
        this.id = builder.id;
        this.sourceType = builder.sourceType;
        this.sourceId = builder.sourceId;
        this.field = builder.field;
        this.contextId = builder.contextId;
        this.origin = builder.origin;
        // Copying into a fresh EnumMap keeps later addParam calls on the same builder from
        // reaching this event; because builder.params is itself an EnumMap, the copy also works
        // when no param was added, where copying an empty plain Map would throw.
        this.params = new EnumMap<>(builder.params);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later read.
     */
    AnalyticsEvent(@NonNull final Parcel in) {
        this.category = readEnum(in, AnalyticsCategory.values());
        this.id = in.readString();
        this.sourceType = readEnum(in, AnalyticsKey.values());
        this.sourceId = in.readString();
        this.field = readEnum(in, AnalyticsField.values());
        this.contextId = in.readString();
        this.origin = readEnum(in, AnalyticsOrigin.values());
        this.params = new EnumMap<>(AnalyticsParam.class);
        final int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // Each entry is an ordinal followed by its value, so a count of 2 reads int, string,
            // int, string; the value may be null, as Parcel strings allow it.
            params.put(AnalyticsParam.values()[in.readInt()], in.readString());
        }
    }

    @Nullable
    private static <E extends Enum<E>> E readEnum(@NonNull final Parcel in, @NonNull final E[] values) {
        final int ordinal = in.readInt();
        // Any negative ordinal, normally the -1 that writeEnum writes for null, maps to null; an
        // ordinal past the end of values throws ArrayIndexOutOfBoundsException, so callers pass
        // the enum's own values() array.
        return ordinal < 0 ? null : values[ordinal];
    }

    private static void writeEnum(@NonNull final Parcel dest, @Nullable final Enum<?> value) {
        // Ordinals follow declaration order, so the writer and the reader need the same enum
        // constants in the same order.
        dest.writeInt(value == null ? -1 : value.ordinal());
    }

    @Nullable
    @Override
    public final AnalyticsCategory getCategory() {
        return category;
    }

    @Nullable
    @Override
    public final String getId() {
        return id;
    }

    @Nullable
    @Override
    public final AnalyticsKey getSourceType() {
        return sourceType;
    }

    @Nullable
    @Override
    public final String getSourceId() {
        return sourceId;
    }

    @Nullable
    @Override
    public final AnalyticsField getField() {
        return field;
    }

    @Nullable
    @Override
    public final String getContextId() {
        return contextId;
    }

    @Nullable
    @Override
    public final AnalyticsOrigin getOrigin() {
        return origin;
    }

    @Nullable
    @Override
    public final DisplayItem getDisplayItem() {
        // Needs both halves of the source, so withSource(type, null) gives null here; a new
        // DisplayItem is built on each call.
        return sourceType == null || sourceId == null ? null : new DisplayItem(sourceType, sourceId);
    }

    @Override
    public final boolean isSameSource(@Nullable final AnalyticsConstants other) {
        // Enums compare by identity, and TextUtils.equals treats two null ids as equal, so two
        // events with no source at all count as the same source; a null other never does.
        return other != null && sourceType == other.getSourceType() && TextUtils.equals(sourceId, other.getSourceId());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        writeEnum(dest, category);
        dest.writeString(id);
        writeEnum(dest, sourceType);
        dest.writeString(sourceId);
        writeEnum(dest, field);
        dest.writeString(contextId);
        writeEnum(dest, origin);
        // The count goes first so the reader knows how many ordinal and value pairs follow.
        dest.writeInt(params.size());
        for (final Map.Entry<AnalyticsParam, String> entry : params.entrySet()) {
            dest.writeInt(entry.getKey().ordinal());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public final String toString() {
        // The context id and the params appear only when present, so an event with neither ends
        // right after its field, as in "..., NONE}".
        return "AnalyticsEvent{" + category + " " + id + ", source " + sourceType + " " + sourceId + ", " + field
                + (contextId == null ? "" : " " + contextId) + (params.isEmpty() ? "" : ", " + params) + "}";
    }

    /**
     * Builds a context from the page it starts from (category and page id).
     */
    public static final class AnalyticsEventBuilder {

        /**
         * Category and page id are fixed when the builder is made; the other values may be set
         * later or left null.
         */
        @Nullable
        final AnalyticsCategory category;
        @Nullable
        final String id;
        @Nullable
        AnalyticsKey sourceType;
        @Nullable
        String sourceId;
        @Nullable
        String contextId;
        @NonNull
        final Map<AnalyticsParam, String> params = new EnumMap<>(AnalyticsParam.class);
        /** The kind of the source; NONE until one is given (the player compares it with its kinds). */
        @Nullable
        public AnalyticsField field = AnalyticsField.NONE;
        /**
         * Set directly, as it has no setter; stays null unless assigned.
         */
        @Nullable
        public AnalyticsOrigin origin;

        public AnalyticsEventBuilder(@Nullable final AnalyticsCategory category, @Nullable final String id) {
            this.category = category;
            this.id = id;
        }

        /** Sets the source played. */
        @NonNull
        public final AnalyticsEventBuilder withSource(@Nullable final AnalyticsKey sourceType, @Nullable final String sourceId) {
            this.sourceType = sourceType;
            this.sourceId = sourceId;
            return this;
        }

        /** Sets the kind of the source and the id that goes with it. */
        @NonNull
        public final AnalyticsEventBuilder withKind(@Nullable final AnalyticsField field, @Nullable final String contextId) {
            // A null field here replaces the NONE default, and the context id is set together with
            // it, so a second withKind call replaces both.
            this.field = field;
            this.contextId = contextId;
            return this;
        }

        @NonNull
        public final AnalyticsEventBuilder addParam(@NonNull final AnalyticsParam param, @Nullable final String value) {
            // A param already present is replaced by the new value, which may be null.
            params.put(param, value);
            return this;
        }

        @NonNull
        public final AnalyticsEvent build() {
            // Each call builds a separate event with its own copy of the params, so the builder
            // can be reused or changed after building.
            return new AnalyticsEvent(this);
        }
    }
}
