/*
 * Maps a password to one PasswordStrength by its length alone, checked in a fixed order.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Checks a new password against the length rules the server also applies (6 to 50 characters).
 */
public class PasswordChecker {

    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 50;

    @NonNull
    public static PasswordStrength checkStrength(@NonNull String password) {
        // Tested before the length bounds, so "" reports EMPTY rather than TOOSHORT.
        if (password.isEmpty()) {
            return PasswordStrength.PASSWORD_STRENGTH_EMPTY;
        }
        // Length counts UTF-16 chars: 5 gives TOOSHORT, 6 and 50 give VALID, 51 gives TOOLONG.
        if (password.length() < MIN_LENGTH) {
            return PasswordStrength.PASSWORD_STRENGTH_TOOSHORT;
        }
        if (password.length() > MAX_LENGTH) {
            return PasswordStrength.PASSWORD_STRENGTH_TOOLONG;
        }
        return PasswordStrength.PASSWORD_STRENGTH_VALID;
    }
}
