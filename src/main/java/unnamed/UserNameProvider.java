/*
 * Gives the name of CurrentLanguageHolder's current AppLanguage, or AppLanguage.DEFAULT's name
 * when none is set, through a static helper and ValueFactory create().
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserNameProvider implements ValueFactory {

    @NonNull
    public static String getUserName() {
        final AppLanguage userInfo = CurrentLanguageHolder.getCurrent();

        if (userInfo != null) {
            return userInfo.name;
        } else {
            return AppLanguage.DEFAULT.name;
        }
    }

    @Override
    @NonNull
    public final Object create() {
        return UserNameProvider.getUserName();
    }
}
