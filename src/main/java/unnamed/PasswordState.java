package unnamed;

/**
 * Validation state of the password field of the login form ({@link CredentialsHolder}): NONE until
 * the field is checked, then VALID or INVALID.
 */
public enum PasswordState {
    NONE,
    VALID,
    INVALID
}
