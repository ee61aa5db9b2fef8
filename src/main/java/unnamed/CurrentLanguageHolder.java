package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.IllegalFormatException;
import java.util.Locale;

import deezer.android.app.DZMidlet;

/**
 * Holds the language the app speaks (an AppLanguage) and turns text keys such as "action.cancel"
 * into the texts of that language. A key is looked up among the app's string resources with every
 * character that a resource name cannot hold (dots, dashes) read as an underscore ("action_cancel");
 * a key without a text stands for itself.
 */
public final class CurrentLanguageHolder {

    @Nullable
    private static volatile AppLanguage current = null;

    private CurrentLanguageHolder() {
    }

    /**
     * Takes the device's language as the current one.
     */
    public static void init() {
        current = new AppLanguage(Locale.getDefault());
    }

    /**
     * The current language, or null before {@link #init()}.
     */
    @Nullable
    public static AppLanguage getCurrent() {
        return current;
    }

    /** The current language; the device's language until {@link #init()} has run. */
    @NonNull
    public static AppLanguage getInstance() {
        if (current == null) {
            init();
        }
        return current;
    }

    @Nullable
    public static AppLanguage getCurrentUser() {
        return current;
    }

    @Nullable
    public static AppLanguage getUser() {
        return current;
    }

    @Nullable
    public static AppLanguage get() {
        return current;
    }

    /**
     * The text of the key, or the key itself when the app has no text for it.
     */
    @NonNull
    public static String getString(@NonNull String key) {
        Context context = DZMidlet.instance;
        if (context == null) {
            return key;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(key.replaceAll("[^A-Za-z0-9_]", "_"), "string", context.getPackageName());
        if (id == 0) {
            return key;
        }
        return resources.getString(id);
    }

    /**
     * The text of the key with its %s placeholders filled by the arguments, in order. Texts of
     * arguments that are FormattedText are formatted first.
     */
    @NonNull
    public static String format(@NonNull String key, @Nullable Object[] args) {
        String text = getString(key);
        if (args == null || args.length == 0) {
            return text;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof CharSequence ? args[i].toString() : args[i];
        }
        AppLanguage language = current;
        try {
            return String.format(language != null ? language.locale : Locale.getDefault(), text, values);
        } catch (IllegalFormatException e) {
            // A text whose placeholders don't match the arguments is shown unfilled.
            return text;
        }
    }
}
