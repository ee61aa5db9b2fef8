package unnamed;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * A step of loading the country phone codes: status 2 while loading, 1 when done, with either
 * the countries or an error message.
 */
public final class PhoneCodesState {
    public int status;
    public boolean hasError;
    public String message;
    /** The countries (label, country ISO code, phone code); null until loaded. */
    @Nullable
    public List<StringTriple> countries;
}
