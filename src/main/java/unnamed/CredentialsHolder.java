package unnamed;

import android.database.DataSetObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user typed in the login forms (sign-in, sign-up, phone and code), with the state of
 * each field's check and the error to show. The login activity keeps it across configuration
 * changes; the form fragments observe it and redraw on {@link #notifyChanged()}.
 */
public final class CredentialsHolder extends DataSetObservable {

    /** The gender asked at sign-up, sent to the server as its SEX code. */
    public enum Gender {
        MALE("M"),
        FEMALE("W"),
        UNKNOWN("");

        @NonNull
        private final String code;

        Gender(@NonNull String code) {
            this.code = code;
        }

        @NonNull
        public final String getCode() {
            return code;
        }
    }

    /** Shortest and longest activation code the SMS can carry. */
    private static final int CODE_MAX_LENGTH = 6;

    @NonNull
    public String email = "";
    @NonNull
    public String password = "";
    @NonNull
    public String name = "";
    /** The age typed at sign-up; negative while not given. */
    public int age = -1;
    @NonNull
    public Gender gender = Gender.UNKNOWN;
    /** True on the sign-in forms, false on the sign-up ones. */
    public boolean signIn = true;
    /** The login mode the phone codes are loaded for (the phone journeys). */
    @NonNull
    public String authMode = AuthInfo.PHONE;

    /** The phone number typed, without its country code. */
    @NonNull
    public String phoneNumber = "";
    /** The chosen country: label, country ISO code and phone code (as in the phone codes list). */
    @Nullable
    public StringTriple phoneCountry;
    /** The countries the phone number can be from, loaded from the server. */
    @NonNull
    public final List<StringTriple> phoneCountries = new ArrayList<>();
    /** The code received by SMS. */
    @NonNull
    public String activationCode = "";

    public boolean emailValid;
    public boolean passwordValid;
    public boolean termsAccepted;
    @Nullable
    public CharSequence emailError;
    @Nullable
    public CharSequence passwordError;
    @Nullable
    public CharSequence nameError;
    /** The error of the whole form (e.g. the server's answer), shown above the fields. */
    @Nullable
    public CharSequence error;

    @NonNull
    public EmailState emailState = EmailState.NONE;
    @NonNull
    public NameState nameState = NameState.NONE;
    @NonNull
    public PasswordState passwordState = PasswordState.NONE;
    @NonNull
    public AgeState ageState = AgeState.NONE;
    @NonNull
    public CodeState codeState = CodeState.NONE;

    public final void setError(@Nullable CharSequence error) {
        this.error = error;
    }

    /**
     * The phone number of the form: country ISO code, phone code and number.
     */
    @NonNull
    public final PersonName getPhone() {
        StringTriple country = this.phoneCountry;
        return new PersonName(country == null ? "" : country.second, country == null ? "" : country.third,
                this.phoneNumber);
    }

    /**
     * Checks the sign-in form: e-mail and password must be given. Sets the fields' states and
     * errors.
     *
     * @return true when the form can be sent
     */
    public final boolean checkSignIn() {
        boolean emailOk = checkEmailGiven();
        this.passwordValid = !TextUtils.isEmpty(password);
        this.passwordState = passwordValid ? PasswordState.VALID : PasswordState.INVALID;
        this.passwordError = passwordValid ? null : FormattedText.of("error.password.empty");
        return emailOk && passwordValid;
    }

    /**
     * Checks the e-mail sign-up form: a well-formed e-mail, a password of 6 to 50 characters, a
     * name, an age and the accepted terms. Sets the fields' states and errors.
     *
     * @return true when the form can be sent
     */
    public final boolean checkSignUp() {
        boolean emailOk = checkEmailGiven();
        if (emailOk && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailOk = false;
            this.emailValid = false;
            this.emailState = EmailState.INVALID;
            this.emailError = FormattedText.of("error.formatinvalid");
        }
        switch (PasswordChecker.checkStrength(password)) {
            case PASSWORD_STRENGTH_EMPTY:
                this.passwordError = FormattedText.of("error.password.empty");
                break;
            case PASSWORD_STRENGTH_TOOSHORT:
                this.passwordError = FormattedText.of("form.error.password.notenoughchars", PasswordChecker.MIN_LENGTH);
                break;
            case PASSWORD_STRENGTH_TOOLONG:
                this.passwordError = FormattedText.of("form.error.password.toomuchchars", PasswordChecker.MAX_LENGTH);
                break;
            default:
                this.passwordError = null;
                break;
        }
        this.passwordValid = passwordError == null;
        this.passwordState = passwordValid ? PasswordState.VALID : PasswordState.INVALID;
        boolean nameOk = !TextUtils.isEmpty(name.trim());
        this.nameState = nameOk ? NameState.VALID : NameState.INVALID;
        this.nameError = nameOk ? null : FormattedText.of("error.name.empty");
        boolean ageOk = age > 0;
        this.ageState = ageOk ? AgeState.VALID : AgeState.INVALID;
        return emailOk && passwordValid && nameOk && ageOk && termsAccepted;
    }

    /**
     * Checks the code received by SMS: 1 to 6 characters.
     *
     * @return true when the code can be sent
     */
    public final boolean checkCode() {
        boolean ok = !TextUtils.isEmpty(activationCode) && activationCode.length() <= CODE_MAX_LENGTH;
        this.codeState = ok ? CodeState.VALID : CodeState.INVALID;
        if (!ok) {
            this.error = FormattedText.of(TextUtils.isEmpty(activationCode)
                    ? "error.securecode.incomplete" : "error.securecode.toolong");
        }
        return ok;
    }

    private boolean checkEmailGiven() {
        this.emailValid = !TextUtils.isEmpty(email.trim());
        this.emailState = emailValid ? EmailState.VALID : EmailState.INVALID;
        this.emailError = emailValid ? null : FormattedText.of("error.email.empty");
        return emailValid;
    }
}
