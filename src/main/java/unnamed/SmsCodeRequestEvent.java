package unnamed;

import android.support.annotation.Nullable;

/**
 * Whether the SMS activation code was sent (mobile_sendPhoneActivationCode).
 */
public final class SmsCodeRequestEvent extends ResultEvent<Boolean> {

    public SmsCodeRequestEvent(@Nullable Boolean data, @Nullable Throwable error) {
        super(data, error);
    }
}
