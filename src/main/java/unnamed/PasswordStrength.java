package unnamed;

/**
 * How a new password fares against the length rules: 6 to 50 characters.
 */
public enum PasswordStrength {
    PASSWORD_STRENGTH_EMPTY,
    PASSWORD_STRENGTH_TOOSHORT,
    PASSWORD_STRENGTH_TOOLONG,
    PASSWORD_STRENGTH_VALID
}
