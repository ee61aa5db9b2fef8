package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Selects sign-up/sign-in journeys and forwards the navigation to the navigator
 * matching the configured flow type.
 */
public final class JourneyPresenter implements LoginNavigator {

    /**
     * Callbacks run before the selection is stored and before navigation starts.
     */
    public interface JourneyListener {
        /**
         * Raised when user selects a particular journey.
         * @param signUpJourney  user's sign-up journey choice.
         */
        void onSignUpJourneySelected(@NonNull JourneyConfig.Journey signUpJourney);

        /**
         * Raised when user selects a particular journey.
         * @param signInJourney  user's sign-in journey choice.
         */
        void onSignInJourneySelected(@NonNull JourneyConfig.Journey signInJourney);
    }

    /**
     * Represents the journeys from which to pick, or to switch between.
     */
    @NonNull
    public final JourneyConfig journeys;

    private final LoginNavigator navigator;

    /**
     * Optional listener informed of the user's journey choices.
     */
    @NonNull
    private final WeakReference<JourneyListener> listener;

    /**
     * Constructor requiring the journey config and an optional journey choice listener.
     * @param journeys non-null journey config object.
     * @param listener optional journey choice listener.
     */
    public JourneyPresenter(@NonNull JourneyConfig journeys, @Nullable JourneyListener listener) {
        DebugLog.trace();
        this.journeys = journeys;
        LoginNavigator navigator = null;
        // flowType must be FIRST or SECOND; any other value leaves navigator null and the first
        // navigating selection throws NullPointerException.
        switch (this.journeys.flowType) {
            case JourneyConfig.FlowType.FIRST:
                navigator = new WebFlowNavigator();
                break;
            case JourneyConfig.FlowType.SECOND:
                navigator = new LoginFlowNavigator();
                break;
        }
        this.navigator = navigator;
        // Held weakly, so the presenter does not keep the listener alive; a null or collected
        // listener simply gets no callback.
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Moves to sign-up journey given its type and then updates the current selection.
     * @param activity current activity.
     * @param option chosen option.
     * @param defaults whether to move to the first sign-up journey, in case the specified one is not available.
     */
    public final void selectSignUpJourney(FragmentActivity activity, @NonNull JourneyConfig.Journey option, boolean defaults) {
        selectSignUpWithAction(activity, option, JourneyConfig.SwitchAction.FIRST, defaults);
    }

    /**
     * Moves to sign-up journey given its type and then updates the current selection.
     * @param currentOption the option to move to.
     * @param actionType defines which navigation is used for the phone number journey.
     * @param defaults whether to move to the first sign-up journey, in case the specified one is not available.
     */
    private void selectSignUpWithAction(FragmentActivity activity, @NonNull JourneyConfig.Journey currentOption, @NonNull int actionType, boolean defaults) {
        // The default journey is accepted even when the loaded list lacks it; its stored index
        // then resolves to 0.
        boolean navigated = journeys.signUpJourneys.contains(currentOption) || currentOption == JourneyConfig.getDefaultSignUpJourney();
        if (navigated) {
            final JourneyListener listener = this.listener.get();
            if (null != listener) {
                listener.onSignUpJourneySelected(currentOption);
            }

            // Stores the position in the sign-up list into the index shared with the sign-in list.
            journeys.setSelection(JourneyPresenter.this.journeys.signUpJourneys
                    .indexOf(currentOption), actionType);

            switch (currentOption) {
                case EMAIL_JOURNEY:
                    navigator.showHelp(activity);
                    break;
                case MSISDN_JOURNEY:
                    // FIRST calls showTerms, SECOND calls showRecovery; any other action navigates
                    // nowhere yet still counts as navigated, so no fallback follows.
                    if (actionType == JourneyConfig.SwitchAction.FIRST) {
                        navigator.showTerms(activity);
                    } else if (actionType == JourneyConfig.SwitchAction.SECOND) {
                        navigator.showRecovery(activity);
                    }
                    break;
                default:
                    // Reaching here triggers the default fallback when requested.
                    navigated = false;
                    break;
            }
        }
        // The fallback passes defaults false, so it cannot recurse a second time.
        if (!navigated && defaults) {
            showDefaultSignUp(activity);
        }
    }

    /**
     * @return the currently selected sign-up journey.
     */
    @NonNull
    public final JourneyConfig.Journey getCurrentSignUpJourney() {
        // Falls back to the first sign-up journey when the shared index is beyond this list.
        return journeys.selectJourney(journeys.signUpJourneys, journeys.getFirstSignUpJourney());
    }

    /**
     * Moves to sign-in journey given its type and then updates the current selection.
     * @param activity current activity.
     * @param option chosen option.
     * @param defaults whether to move to the first sign-in journey, in case the specified one is not available.
     */
    public final void selectSignInJourney(FragmentActivity activity, @NonNull JourneyConfig.Journey option, boolean defaults) {
        selectSignInWithAction(activity, option, JourneyConfig.SwitchAction.FIRST, defaults);
    }

    /**
     * Moves to sign-in journey given its type and then updates the current selection.
     * @param currentOption the option to move to.
     * @param actionType defines which navigation is used for the phone number journey.
     * @param defaults whether to move to the first sign-in journey, in case the specified one is not available.
     */
    private void selectSignInWithAction(FragmentActivity activity, @NonNull JourneyConfig.Journey currentOption, @NonNull int actionType, boolean defaults) {
        // Same rule as sign-up: the default is accepted even if absent from the list.
        boolean navigated = journeys.signInJourneys.contains(currentOption) || currentOption == JourneyConfig.getDefaultSignInJourney();
        if (navigated) {
            final JourneyListener listener = this.listener.get();
            if (null != listener) {
                listener.onSignInJourneySelected(currentOption);
            }

            journeys.setSelection(JourneyPresenter.this.journeys.signInJourneys
                    .indexOf(currentOption), actionType);

            switch (currentOption) {
                case EMAIL_JOURNEY:
                    navigator.showLogin(activity);
                    break;
                case MSISDN_JOURNEY:
                    // FIRST calls showAuth, SECOND calls showRegistration; other values navigate
                    // nowhere and skip the fallback.
                    if (actionType == JourneyConfig.SwitchAction.FIRST) {
                        navigator.showAuth(activity);
                    } else if (actionType == JourneyConfig.SwitchAction.SECOND) {
                        navigator.showRegistration(activity);
                    }
                    break;
                default:
                    navigated = false;
                    break;
            }
        }
        if (!navigated && defaults) {
            showDefaultSignIn(activity);
        }
    }

    /**
     * @return the currently selected sign-in journey.
     */
    @NonNull
    public final JourneyConfig.Journey getCurrentSignInJourney() {
        // Same fallback as the sign-up getter, using the sign-in list.
        return journeys.selectJourney(journeys.signInJourneys, journeys.getFirstSignInJourney());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showLogin(FragmentActivity activity) {
        selectSignInJourney(activity, JourneyConfig.Journey.EMAIL_JOURNEY, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showAuth(FragmentActivity activity) {
        selectSignInJourney(activity, JourneyConfig.Journey.MSISDN_JOURNEY, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showRegistration(FragmentActivity activity) {
        // Uses the alternate action and no fallback, so an unavailable phone journey does nothing.
        selectSignInWithAction(activity, JourneyConfig.Journey.MSISDN_JOURNEY, JourneyConfig.SwitchAction.SECOND, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showRecovery(FragmentActivity activity) {
        // Alternate action on the sign-up side; without fallback an unavailable phone journey does
        // nothing.
        selectSignUpWithAction(activity, JourneyConfig.Journey.MSISDN_JOURNEY, JourneyConfig.SwitchAction.SECOND, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showHelp(FragmentActivity activity) {
        selectSignUpJourney(activity, JourneyConfig.Journey.EMAIL_JOURNEY, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showTerms(FragmentActivity activity) {
        selectSignUpJourney(activity, JourneyConfig.Journey.MSISDN_JOURNEY, true);
    }

    /**
     * Requests to move to the first sign-up journey.
     * @param activity current activity.
     */
    public final void showDefaultSignUp(FragmentActivity activity) {
        // defaults false ends the chain if the first journey cannot be navigated.
        selectSignUpJourney(activity, journeys.getFirstSignUpJourney(), false);
    }

    /**
     * Requests to move to the first sign-in journey.
     * @param activity current activity.
     */
    public final void showDefaultSignIn(FragmentActivity activity) {
        selectSignInJourney(activity, journeys.getFirstSignInJourney(), false);
    }
}
