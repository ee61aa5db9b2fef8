package unnamed;

import android.support.annotation.NonNull;

import dagger.MembersInjector;

/**
 * Member injection helper of the hand-written dagger factories.
 */
public final class InjectionUtils {

    private InjectionUtils() {
    }

    /** Injects the members of the instance and returns it. */
    @NonNull
    public static <T> T injectMembers(@NonNull MembersInjector<T> injector, @NonNull T instance) {
        injector.injectMembers(instance);
        return instance;
    }
}
