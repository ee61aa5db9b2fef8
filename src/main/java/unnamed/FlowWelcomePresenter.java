package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.android.ui.activity.LoginPageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the welcome content the screen was started with (its intent extras: a title, a text and
 * the cover URLs of the background), and opens the login screen on request. Without a title
 * there is nothing to welcome with, and the error scene shows.
 */
public final class FlowWelcomePresenter implements FlowWelcomeContract.Presenter {

    public static final String EXTRA_TITLE = "flow_welcome_title";
    public static final String EXTRA_SUBTITLE = "flow_welcome_subtitle";
    public static final String EXTRA_COVERS = "flow_welcome_covers";

    @NonNull
    private final Activity activity;
    @NonNull
    private final FlowWelcomeContract.WelcomeView view;
    @Nullable
    private final Bundle extras;

    public FlowWelcomePresenter(@NonNull Activity activity, @NonNull FlowWelcomeContract.WelcomeView view,
        @Nullable Bundle extras) {
        this.activity = activity;
        this.view = view;
        this.extras = extras;
    }

    @Override
    public void onViewStarted() {
        final CharSequence title = extras != null ? extras.getCharSequence(EXTRA_TITLE) : null;
        if (TextUtils.isEmpty(title)) {
            view.showErrorScene();
            return;
        }
        final String[] covers = extras.getStringArray(EXTRA_COVERS);
        view.setItems(covers != null ? new ArrayList<Object>(Arrays.asList(covers)) : null);
        view.showFirstScene(new WelcomeContent(title, extras.getCharSequence(EXTRA_SUBTITLE)));
    }

    @Override
    public void onViewStopped() {
    }

    @Override
    public void onLoginClicked() {
        view.showSecondScene();
        try {
            activity.startActivity(new Intent(activity, LoginPageActivity.class));
            activity.finish();
        } catch (ActivityNotFoundException e) {
            DebugLog.logException(e);
            view.showErrorScene();
        }
    }
}
