/*
 * Holds the view that each page module passes in, so every subclass shares one constructor that
 * stores it.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.Module;

@Module
public abstract class BaseViewModule<V extends OnboardingContract.BaseView> {

    @NonNull
    V view;

    public BaseViewModule(@NonNull V view) {
        this.view = view;
    }

}
