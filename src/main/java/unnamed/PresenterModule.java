/*
 * Carries the restored OnboardingState that each page fragment passes in to seed its presenter.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.Module;

@Module
public class PresenterModule {

    @NonNull
    final OnboardingState view;

    public PresenterModule(@NonNull OnboardingState view) {
        this.view = view;
    }

}
