package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.android.ui.activity.LegacyOnboardingActivity;
import com.garlemex.feature.onboarding.OnboardingActivity;

import java.util.List;

/**
 * The navigator of the new onboarding flow: welcome page (0), channel list (1), artist stack (2),
 * progress (3), then the flow ends. Where channel onboarding is off (gatekeep option and server
 * flag, see {@link PlaybackPermissions#canStream()}), the legacy onboarding runs instead.
 */
public final class DefaultOnboardingNavigator implements OnboardingNavigator {

    @NonNull
    private final OnboardingActivity activity;
    @NonNull
    private final OnboardingViewModel viewModel;
    @NonNull
    private final ContextWithPermissions config;

    public DefaultOnboardingNavigator(@NonNull OnboardingActivity activity, @NonNull OnboardingViewModel viewModel,
        @NonNull ContextWithPermissions config) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.config = config;
    }

    @Override
    public void start(@Nullable Bundle savedState) {
        if (savedState != null) {
            // The fragment manager has put the step back already.
            viewModel.restoreState(savedState);
            return;
        }
        if (!config.config.canStream()) {
            // The legacy onboarding leaves at once without its type (1 artists) and context (1
            // onboarding).
            activity.startActivity(new Intent(activity, LegacyOnboardingActivity.class)
                .putExtra("onboarding_extra_type_key", 1).putExtra("onboarding_extra_context_key", 1));
            activity.finish();
            return;
        }
        showStep(0);
    }

    @Override
    public void saveState(@NonNull Bundle outState) {
        viewModel.saveState(outState);
    }

    @Override
    public void onStepDone(int pageType) {
        if (pageType >= 3) {
            finish();
        } else {
            showStep(pageType + 1);
        }
    }

    private void showStep(int pageType) {
        final BaseOnboardingFragment fragment;
        switch (pageType) {
            case 0:
                fragment = new OnboardingPageFragment();
                break;
            case 1:
                fragment = new OnboardingListFragment();
                break;
            case 2:
                fragment = new OnboardingStackFragment();
                break;
            default:
                fragment = new OnboardingProgressFragment();
                break;
        }
        viewModel.pageType = pageType;
        activity.showStep(fragment);
    }

    @Override
    public void setChannelIds(@NonNull List<String> channelIds) {
        viewModel.setChannelIds(channelIds);
    }

    @NonNull
    @Override
    public List<String> getChannelIds() {
        return viewModel.channelIds;
    }

    @Override
    public void addEvent(@NonNull OnboardingEvent event) {
        viewModel.addEvent(event);
    }

    @Override
    public void finish() {
        activity.finish();
    }
}
