package unnamed;

import android.support.annotation.Nullable;

/**
 * The account's email or password was changed, or a social account linked.
 */
public final class AccountUpdateEvent extends ResultEvent<Boolean> {

    public AccountUpdateEvent(@Nullable Boolean data, @Nullable Throwable error) {
        super(data, error);
    }
}
