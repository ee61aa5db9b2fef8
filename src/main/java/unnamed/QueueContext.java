package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.EnumMap;
import java.util.Map;

import unnamed.AnalyticsConstants.AnalyticsCategory;
import unnamed.AnalyticsConstants.AnalyticsField;
import unnamed.AnalyticsConstants.AnalyticsKey;
import unnamed.AnalyticsEvent.AnalyticsEventBuilder;

/**
 * The play context of the cast queue: the context type sent to the receiver (currentPage) and the
 * analytics context built for it (contextKey), which this object answers as an AnalyticsConstants.
 * PlaybackQueue fills both from the context a queue is played with or from the receiver's data.
 */
public final class QueueContext implements AnalyticsConstants {

    static final String TAG = QueueContext.class.getSimpleName();

    /** The context type of a context no table entry matches. */
    static final ContextType DEFAULT_CONTEXT_TYPE = ContextType.inapp;

    /** The context type of each source type; the first type declared for a source wins. */
    static final Map<AnalyticsKey, ContextType> CONTEXT_TYPES_BY_SOURCE = new EnumMap<>(AnalyticsKey.class);

    /** The context type of each page type; the first type declared for a page wins. */
    static final Map<AnalyticsCategory, ContextType> CONTEXT_TYPES_BY_PAGE = new EnumMap<>(AnalyticsCategory.class);

    static {
        for (ContextType type : ContextType.values()) {
            if (!CONTEXT_TYPES_BY_SOURCE.containsKey(type.sourceType)) {
                CONTEXT_TYPES_BY_SOURCE.put(type.sourceType, type);
            }
            if (!CONTEXT_TYPES_BY_PAGE.containsKey(type.pageType)) {
                CONTEXT_TYPES_BY_PAGE.put(type.pageType, type);
            }
        }
    }

    @NonNull
    ContextType currentPage = DEFAULT_CONTEXT_TYPE;

    @NonNull
    AnalyticsEvent contextKey;

    QueueContext(@NonNull CastSessionInfo session) {
        this.contextKey = new AnalyticsEventBuilder(AnalyticsCategory.chromecast, session.getUserId())
                .withSource(DEFAULT_CONTEXT_TYPE.sourceType, null)
                .withKind(DEFAULT_CONTEXT_TYPE.sourceKind, null)
                .build();
    }

    /** The context type of the name written to the receiver; an unknown name gives the default. */
    @NonNull
    static ContextType contextTypeOf(@Nullable String name) {
        if (name != null) {
            for (ContextType type : ContextType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return DEFAULT_CONTEXT_TYPE;
    }

    /** The context of a single track played on its own. */
    @NonNull
    static AnalyticsConstants forTrack(@NonNull PlayableTrack track) {
        return new AnalyticsEventBuilder(ContextType.track.pageType, track.getId())
                .withSource(ContextType.track.sourceType, track.getId())
                .withKind(ContextType.track.sourceKind, track.getId())
                .build();
    }

    @Nullable
    @Override
    public final AnalyticsCategory getCategory() {
        return contextKey.getCategory();
    }

    @Nullable
    @Override
    public final String getId() {
        return contextKey.getId();
    }

    @Nullable
    @Override
    public final AnalyticsKey getSourceType() {
        return contextKey.getSourceType();
    }

    @Nullable
    @Override
    public final String getSourceId() {
        return contextKey.getSourceId();
    }

    @Nullable
    @Override
    public final AnalyticsField getField() {
        return contextKey.getField();
    }

    @Nullable
    @Override
    public final String getContextId() {
        return contextKey.getContextId();
    }

    @Nullable
    @Override
    public final AnalyticsOrigin getOrigin() {
        return contextKey.getOrigin();
    }

    @Nullable
    @Override
    public final DisplayItem getDisplayItem() {
        return contextKey.getDisplayItem();
    }

    @Override
    public final boolean isSameSource(@Nullable AnalyticsConstants other) {
        return contextKey.isSameSource(other);
    }
}
