package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Cleans texts the same way on both sides of an offline search (the query and each item's
 * fields), applying its {@link FilterOption}s in the order given.
 */
public final class FilterOptions {

    @NonNull
    private final FilterOption[] options;

    public FilterOptions(@NonNull FilterOption[] options) {
        this.options = options;
    }

    /** The cleaned text; null stays null. */
    @Nullable
    public final String normalize(@Nullable String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (FilterOption option : options) {
            switch (option) {
                case STRIP_ACCENTS:
                    result = Normalizer.normalize(result, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
                    break;
                case LOWER_CASE:
                    result = result.toLowerCase(Locale.getDefault());
                    break;
                case REMOVE_PUNCTUATION:
                    result = result.replaceAll("\\p{P}+", " ");
                    break;
                case COLLAPSE_SPACES:
                    result = QueryNormalizer.normalize(result);
                    break;
            }
        }
        return result;
    }
}
