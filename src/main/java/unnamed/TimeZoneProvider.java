/*
 * Returns TimeZone.getDefault() each time create() is called, so the current default zone is
 * returned.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.TimeZone;

public final class TimeZoneProvider implements ValueFactory {

    @Override
    @NonNull
    public final Object create() {
        return TimeZone.getDefault();
    }
}
