/*
 * Runs a retained onboarding step that greets the user by display name and shows a short text with
 * a get-started button. A click on that button calls the host's onWelcomeNext. The host activity
 * must implement WelcomeStepListener as well as RetainedFragment's OnboardingCallback, or
 * attaching throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@Deprecated
public class WelcomeStepFragment extends RetainedFragment {

    private static final String TAG = WelcomeStepFragment.class.getCanonicalName();
    private View welcomeView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView actionButton;
    private WelcomeStepListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a WelcomeStepListener fails here with a ClassCastException whose
            // message names this class.
            listener = (WelcomeStepListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + this.getClass().getName() + ".EventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onboarding_welcome_step, container, false /*Attach*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // welcomeView and actionButton are looked up by the same id. The view carrying the click
        // listener is therefore the one given the get-started text.
        welcomeView = view.findViewById(R.id.action_button);
        welcomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWelcomeNext();
            }
        });
        titleText = (TextView) view.findViewById(R.id.title);
        // The greeting is formatted with the display name from the user info that SessionManager2
        // returns.
        titleText.setText(FormattedText.of("onboarding.welcomestep.hi", new String[]{SessionManager2.getUserInfo().displayName}));
        subtitleText = (TextView) view.findViewById(R.id.subtitle);
        subtitleText.setText(FormattedText.of("onboarding.welcomestep.text"));
        actionButton = (TextView) view.findViewById(R.id.action_button);
        actionButton.setText(FormattedText.of("onboarding.action.getstarted"));
    }

    /** The host activity, told when the user leaves the welcome step. */
    public interface WelcomeStepListener {
        void onWelcomeNext();
    }
}
