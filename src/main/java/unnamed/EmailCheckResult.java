/*
 * Carries the answer of an email check: whether the address is free, a suggested address, whether
 * it is valid and its domain.
 */
package unnamed;

public final class EmailCheckResult {

    public boolean mailAvailable;
    public String advisedEmail;
    public boolean emailValid;
    public String domain;

    /**
     * The isEmailExists argument is stored in emailValid; all four values are kept as given, nulls
     * included.
     */
    public EmailCheckResult(final boolean isMailAvailable, final String advicedEmail,
                            final boolean isEmailExists, final String domain) {
        new StringBuilder().append("advicedEmail : ").append(advicedEmail).append(", isMailAvailable : ").append(isMailAvailable)
                .append(" domain :").append(domain);
        Logger.debug();
        this.mailAvailable = isMailAvailable;
        this.emailValid = isEmailExists;
        this.advisedEmail = advicedEmail;
        this.domain = domain;
    }

}
