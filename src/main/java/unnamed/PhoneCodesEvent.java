/*
 * Wraps the result of loading the country phone codes, either the list of string triples or the
 * error, for ResultEvent.
 */
package unnamed;

import android.support.annotation.Nullable;
import java.util.List;

/**
 * The country phone codes (mobile_getCountryPhoneCodes).
 */
public final class PhoneCodesEvent extends ResultEvent<List<StringTriple>> {

    public PhoneCodesEvent(@Nullable List<StringTriple> data, @Nullable Throwable error) {
        super(data, error);
    }
}
