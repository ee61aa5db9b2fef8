package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * The language the app shows its texts in: its display name, its language code (sent to the
 * server as LANG / lang) and its Locale (number formats, user agent).
 */
public final class AppLanguage {

    /**
     * English, used where no current language is set.
     */
    public static final AppLanguage DEFAULT = new AppLanguage(Locale.US);

    @NonNull
    public final String name;
    @NonNull
    public final String language;
    @NonNull
    public final Locale locale;

    public AppLanguage(@NonNull Locale locale) {
        this.locale = locale;
        this.language = locale.getLanguage();
        this.name = locale.getDisplayLanguage(locale);
    }

    /**
     * Two languages are equal when their locales are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppLanguage)) return false;
        return locale.equals(((AppLanguage) o).locale);
    }

    @Override
    public int hashCode() {
        return locale.hashCode();
    }
}
