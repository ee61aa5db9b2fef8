/*
 * Supplies the list page's presenter from the list view, the starting OnboardingState, the
 * navigator, context and ObjectMapperProvider, plus a repository taken from a SubComponent.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class ListModule extends BaseViewModule<OnboardingContract.ListView> {

    public ListModule(@NonNull OnboardingContract.ListView view) {
        super(view);
    }

    @Provides
    @NonNull
    static OnboardingContract.ListPresenter providePresenter(OnboardingState initialPresenter,
        SubComponent config,
        OnboardingNavigator stateManager,
        OnboardingContract.ListView view,
        Context context,
        ObjectMapperProvider preferences) {
        return new OnboardingListPresenter(view, initialPresenter, stateManager,
            config.getOnboardingRepository(), context, preferences);
    }

    /**
     * Builds a new SubComponent from the builder on each request. The presenter uses only its
     * onboarding repository.
     */
    @Provides
    static SubComponent provideConfig(SubComponent.SubComponentBuilder builder) {
        return builder.build();
    }

}
