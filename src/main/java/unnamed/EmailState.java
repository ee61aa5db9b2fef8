package unnamed;

/**
 * Validation state of the email field of the login form ({@link CredentialsHolder}): NONE until
 * the field is checked, then VALID or INVALID.
 */
public enum EmailState {
    NONE,
    VALID,
    INVALID
}
