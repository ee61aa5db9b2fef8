package unnamed;

/**
 * Validation state of the name field of the login form ({@link CredentialsHolder}): NONE until
 * the field is checked, then VALID or INVALID.
 */
public enum NameState {
    NONE,
    VALID,
    INVALID
}
