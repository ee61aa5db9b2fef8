package com.garlemex.feature.onboarding;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import unnamed.BaseApplication;
import unnamed.BaseOnboardingFragment;
import unnamed.DaggerOnboardingComponent;
import unnamed.NullChecks;
import unnamed.OnboardingActivityModule;
import unnamed.OnboardingComponent;
import unnamed.OnboardingNavigator;
import unnamed.R;

/**
 * Host of the new onboarding flow: shows one step fragment at a time (page, list, stack,
 * progress) as its navigator says. The step fragments build their components on the one this
 * activity holds.
 */
public class OnboardingActivity extends AppCompatActivity {

    private OnboardingComponent onboardingComponent;

    private OnboardingNavigator navigator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, which re-creates the step fragments that read it.
        final DaggerOnboardingComponent.Builder builder = DaggerOnboardingComponent.builder();
        builder.onboardingActivityModule = NullChecks.requireNonNull(new OnboardingActivityModule(this));
        builder.appComponent = NullChecks.requireNonNull(BaseApplication.getApplicationComponent(this));
        onboardingComponent = builder.build();
        navigator = onboardingComponent.getStateManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        navigator.start(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        navigator.saveState(outState);
    }

    /** The component the step fragments are built on. */
    @NonNull
    public final OnboardingComponent getOnboardingComponent() {
        return onboardingComponent;
    }

    /** Puts the step's fragment in place of the one shown. */
    public final void showStep(@NonNull BaseOnboardingFragment fragment) {
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.onboarding_container, fragment, String.valueOf(fragment.getPageType()))
            .commitAllowingStateLoss();
    }
}
