/*
 * Request for radio.getSortedList that pages with START and NB sent as decimal strings, e.g. start
 * 20 and nb 10 give "20" and "10". Its key is the USER_RADIOS pattern filled with the id passed as
 * userId.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetSortedRadioListRequest extends SpongeRequest {

    @NonNull
    private final String radioId;

    public GetSortedRadioListRequest(@NonNull String userId, @NonNull MediaInfo2 mediaInfos, int start, int nb) {
        super(mediaInfos);
        this.radioId = userId;
        setParams("START", String.valueOf(start), "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName() {
        return "radio.getSortedList";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.USER_RADIOS.pattern, radioId);
    }
}
