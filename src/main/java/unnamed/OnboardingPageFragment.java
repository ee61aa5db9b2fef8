/*
 * Shows a simple onboarding page with a welcome image and one primary action, acting as the page
 * view for an injected presenter. onCreate builds the Dagger component from the host activity's
 * onboarding component, the restored state and this fragment, which sets presenter before the view
 * or lifecycle callbacks use it. onStart and onStop start and stop the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garlemex.feature.onboarding.OnboardingActivity;

import javax.inject.Inject;

/**
 * Fragment for the simple onboarding pages.
 */
public final class OnboardingPageFragment extends BaseOnboardingFragment implements OnboardingContract.PageView {

    @Inject
    OnboardingContract.PagePresenter presenter;

    @Override
    public int getPageType() {
        // Page type reported to the base onboarding fragment for this page.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerPageFragmentComponent.Builder builder = DaggerPageFragmentComponent.builder();
        builder.onboardingComponent = NullChecks.requireNonNull(((OnboardingActivity) getActivity()).getOnboardingComponent());
        builder.presenterModule = NullChecks.requireNonNull(new PresenterModule(restoreState(savedInstanceState)));
        builder.pageModule = NullChecks.requireNonNull(new PageModule(this));
        builder.build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        ViewOnboardingPageBinding binding =
            (ViewOnboardingPageBinding) e.a(inflater, R.layout.view_onboarding_page, container);
        // Primary action clicks go straight to the presenter, and the clicked view is ignored.
        binding.setListener(view -> presenter.onPrimaryActionClicked());
        // The binding gets a new session created each time the view is created.
        binding.setUser(SessionManager2.createSession());
        int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.onboarding_image_width);
        int imageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.onboarding_image_height);
        // Glide loads the drawable resized to the two dimension values and ties the request to
        // this fragment's lifecycle.
        Glide.with(this).load(R.drawable.img_onboarding_welcome).override(imageWidth, imageHeight).into(binding.image);
        return ((o) binding).d;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Unlike the list and stack fragments, the superclass saves first and the presenter writes
        // after it. Both go into the same bundle.
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }
}
