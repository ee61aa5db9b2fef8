package unnamed;

import android.support.annotation.Nullable;

/**
 * The new ARL given when an email and password were added to the account (user_addCredentials).
 */
public final class MailUpdateEvent extends ResultEvent<String> {

    public MailUpdateEvent(@Nullable String data, @Nullable Throwable error) {
        super(data, error);
    }
}
