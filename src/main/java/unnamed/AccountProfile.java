package unnamed;

import android.support.annotation.Nullable;

/**
 * The phone profile of the signed-in account: the country phone code (country name, ISO code,
 * dial code) and the number. Null on {@link AccountInfo} when the account has none.
 */
public final class AccountProfile {

    @Nullable
    public StringTriple phoneCode;
    @Nullable
    public String phoneNumber;
}
