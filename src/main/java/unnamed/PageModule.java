/*
 * Supplies the simple page's presenter from the page view, the starting OnboardingState and the
 * navigator. Unlike the list and stack modules, it needs no SubComponent.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class PageModule extends BaseViewModule<OnboardingContract.PageView> {

    public PageModule(@NonNull OnboardingContract.PageView view) {
        super(view);
    }

    @Provides
    @NonNull
    static OnboardingContract.PagePresenter providePresenter(OnboardingContract.PageView view,
        OnboardingState initialPresenter, OnboardingNavigator stateManager) {
        return new OnboardingPagePresenter(view, initialPresenter, stateManager);
    }

}
