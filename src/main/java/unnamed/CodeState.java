package unnamed;

/**
 * Validation state of the code field of the login form ({@link CredentialsHolder}): NONE until
 * the field is checked, then VALID or INVALID.
 */
public enum CodeState {
    NONE,
    VALID,
    INVALID
}
