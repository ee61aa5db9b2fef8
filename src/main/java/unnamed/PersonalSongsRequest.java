/*
 * Fetches the first nb personal songs of the user, always starting from offset 0.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PersonalSongsRequest extends SpongeRequest {

    public PersonalSongsRequest(MediaInfo2 info, int nb) {
        super(info);
        setParams("START", "0",
                "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName() {
        return "song.getPersonalSongs";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The key uses the userId of the session returned by SessionManager2.createSession(),
        // which is called anew each time the key is read.
        return String.format(RestPath.USER_PERSONAL_SONGS.pattern, SessionManager2.createSession().userId);
    }
}
