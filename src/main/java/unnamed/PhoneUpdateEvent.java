package unnamed;

import android.support.annotation.Nullable;

/**
 * The new ARL given when the phone number of an account whose ARL expired was confirmed (mobile_updatePhoneNumberAfterExpiredARL).
 */
public final class PhoneUpdateEvent extends ResultEvent<String> {

    public PhoneUpdateEvent(@Nullable String data, @Nullable Throwable error) {
        super(data, error);
    }
}
