package unnamed;

import android.support.annotation.Nullable;

/**
 * The phone number of a signed-in account was changed after its SMS code was checked (mobile_updatePhoneNumber).
 */
public final class PhoneConfirmEvent extends ResultEvent<Boolean> {

    public PhoneConfirmEvent(@Nullable Boolean data, @Nullable Throwable error) {
        super(data, error);
    }
}
