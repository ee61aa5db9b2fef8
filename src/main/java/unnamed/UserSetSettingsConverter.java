package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Converter that marks the user settings for sync on save; loading is not supported.
 */
public final class UserSetSettingsConverter
        implements Converter<ListParams, Boolean> {

    private final List<SocialShareSetting> userSettings;

    public UserSetSettingsConverter(final List<SocialShareSetting> aUserSettings) {
        userSettings = aUserSettings;
    }

    @NonNull
    @Override
    public final Boolean load(final ParseContext context, final long apiVersion) {
        throw new UnsupportedOperationException("Cannot load in UserSetSettingsConverter");
    }

    @NonNull
    @Override
    public final Boolean convert(final Object input, final ParseContext parseContext) {
        // Only flags the settings for sync. Input and context are unused, and a null list is
        // allowed.
        if (userSettings != null) {
            for (SocialShareSetting userSetting : userSettings) {
                userSetting.needsSync = true;
            }
        }
        // Always reports success, even when there is nothing to flag.
        return true;
    }

    @Override
    public final boolean isCacheable() {
        // Returns false, and cacheKey returns null. Only save does any work here.
        return false;
    }

    @Override
    public final String cacheKey(final String source) {
        return null;
    }
}
