package unnamed;

import android.content.ContentValues;
import android.support.annotation.NonNull;

/**
 * The channel row of the queue: the channel played (id, type, source and label) and the queue item
 * it belongs to.
 */
public final class ChannelMapper {

    private ChannelMapper() {
    }

    public static void fill(@NonNull ContentValues values, @NonNull PlayableChannel channel, long itemId) {
        values.put("ITEM_ID", itemId);
        values.put("CHANNEL_ID", channel.getId());
        values.put("CHANNEL_TYPE", channel.getType().name());
        values.put("CHANNEL_SOURCE", channel.getSource().name());
        values.put("LABEL", channel.getLabel());
    }
}
