/*
 * Fetches sponsored-track data for a set of track ids, always with TYPE set to "artwork"; the key
 * is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Set;

public class SponsoredTrackRequest extends SpongeRequest {

    public static final String TAG = SponsoredTrackRequest.class.getName();


    public SponsoredTrackRequest(MediaInfo2 info, Set<String> trackList) {
        super(info);
        setParams("TRACK_LIST", trackList, "TYPE", "artwork");
    }

    @Override
    public final String getMethodName() {
        return "sponsoredtrack_getTrack";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
