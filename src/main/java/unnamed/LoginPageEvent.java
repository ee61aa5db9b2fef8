package unnamed;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Posted (sticky) for the login screen: the telco operators to offer and a message to show.
 */
public final class LoginPageEvent {
    /** The operators ({@link TelcoLoginData}), or null to leave the list as it is. */
    @Nullable
    public final List items;
    @Nullable
    public final String message;

    public LoginPageEvent(@Nullable List items, @Nullable String message) {
        this.items = items;
        this.message = message;
    }
}
