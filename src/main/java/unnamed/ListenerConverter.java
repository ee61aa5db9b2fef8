package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the track read from the sponsored-track service (a GroupBase with its __PAYLOAD__ text)
 * into the SponsoredData the player gets. The track is ready only when the current licence gives
 * access to it now (PlaybackRights.hasAccess).
 */
public final class ListenerConverter implements SimpleConverter<GroupBase, SponsoredData> {

    @NonNull
    private final FeedSource licenceSource;

    public ListenerConverter(@NonNull FeedSource licenceSource) {
        this.licenceSource = licenceSource;
    }

    @Override
    public final SponsoredData convert(GroupBase item) {
        final SponsoredData data = new SponsoredData(item.id);
        data.setTitle(item.title);
        if (item.duration != null) {
            // The service gives seconds; the player's tracks keep milliseconds.
            data.durationSec = item.duration;
            data.setDuration(TimeUnit.SECONDS.toMillis(item.duration));
        }
        if (item.payload != null) {
            try {
                data.json = new JSONObject(item.payload);
            } catch (JSONException e) {
                DebugLog.logJsonError();
            }
        }
        final Licence licence = licenceSource.getFeed();
        data.ready = licence != null
                && PlaybackRights.hasAccess(item, licence, System.currentTimeMillis());
        return data;
    }
}
