package unnamed;

/**
 * Validation state of the age field of the login form ({@link CredentialsHolder}): NONE until
 * the field is checked, then VALID or INVALID.
 */
public enum AgeState {
    NONE,
    VALID,
    INVALID
}
