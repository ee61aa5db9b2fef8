package unnamed;

import android.support.annotation.NonNull;

/**
 * Provides the SDK config's gateway value as a string.
 */
public final class SettingStringProvider implements ValueFactory {

    @Override
    @NonNull
    public final Object create() {
        // StringBuilder turns a null gateway into the text "null", so this never returns null.
        return new StringBuilder()
                .append(AppServices.getSdkConfig().gateway)
                .toString();
    }
}
