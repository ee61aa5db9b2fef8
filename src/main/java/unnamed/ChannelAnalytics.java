package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The play context of a channel started from a page.
 */
public final class ChannelAnalytics {

    private ChannelAnalytics() {
    }

    /**
     * The channel's own context; when the channel was started from a page (pageId), that page's id
     * replaces the channel id as the context's id.
     */
    @NonNull
    public static AnalyticsConstants create(@NonNull PlayableChannel channel, @Nullable String pageId) {
        AnalyticsConstants metadata = channel.getMetadata();
        AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder(
                metadata.getCategory(), pageId != null ? pageId : metadata.getId())
                .withSource(metadata.getSourceType(), metadata.getSourceId());
        return builder.withKind(metadata.getField(), metadata.getContextId()).build();
    }
}
