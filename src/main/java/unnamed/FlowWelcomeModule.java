package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What the welcome screen of the flow is built from: the activity, its view and its intent
 * extras.
 */
public final class FlowWelcomeModule {

    @NonNull
    final Activity activity;
    @NonNull
    final FlowWelcomeContract.WelcomeView view;
    @Nullable
    final Bundle extras;

    public FlowWelcomeModule(@NonNull Activity activity, @NonNull FlowWelcomeContract.WelcomeView view,
        @Nullable Bundle extras) {
        this.activity = activity;
        this.view = view;
        this.extras = extras;
    }

    @NonNull
    FlowWelcomeContract.Presenter providePresenter() {
        return new FlowWelcomePresenter(activity, view, extras);
    }
}
