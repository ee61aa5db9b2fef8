package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Holds the sign-up and sign-in journey choices and the current selection.
 */
public final class JourneyConfig {

    /**
     * Used for noting down user's sign-up/sign-in journey choice.
     */
    public enum Journey {

        /**
         * Represents journey where user uses e-mail to sign-in/sign-up.
         * Always available.
         */
        EMAIL_JOURNEY(ALWAYS_AVAILABLE,
                FormattedText.of("action.signup.option.email"),
                FormattedText.of("action.signin.option.email"),
                "email"
        ),

        /**
         * Represents journey where user uses phone number to sign-in/sign-up.
         * Available only when enabled in the app settings.
         */
        MSISDN_JOURNEY(new JourneyCheck() {
                    @Override
                    public final boolean isAvailable() {
                        // Read on each call, so the result follows the current settings;
                        // JourneyConfig only asks while loading its lists.
                        return AppServices.getServiceContainer().gatekeepManager.config.authenticationPhone;
                    }
                },
                FormattedText.of("action.signup.option.phone"),
                FormattedText.of("action.signin.option.phone"),
                "msisdn"
        );

        /**
         * All journey choices, keyed by their key string.
         */
        private static final Map<String, Journey> JOURNEYS_BY_KEY = new HashMap<String, Journey>() {{
            // Enum constants are constructed before this static field, so their keys are already
            // set here. Keys missing from this map are skipped by loadJourneys.
            put(EMAIL_JOURNEY.key, EMAIL_JOURNEY);
            put(MSISDN_JOURNEY.key, MSISDN_JOURNEY);
        }};

        /**
         * Used to store and provide journey availability.
         */
        @NonNull
        @VisibleForTesting
        JourneyCheck availability;

        /**
         * Label offering sign-up with this journey.
         */
        @NonNull
        public final CharSequence signUpLabel;

        /**
         * Label offering sign-in with this journey.
         */
        @NonNull
        public final CharSequence signInLabel;

        /**
         * Key identifying this journey in the option lists.
         */
        @NonNull
        public final String key;

        /**
         * @param availability association to object that determines the availability of this journey.
         * @param signUpLabel label for signing up with this journey.
         * @param signInLabel label for signing in with this journey.
         * @param key key identifying this journey.
         */
        Journey(@NonNull JourneyCheck availability, @NonNull CharSequence signUpLabel, @NonNull CharSequence signInLabel, @NonNull String key) {
            // Not final so it can be replaced; because enum constants are shared, a replacement
            // affects every JourneyConfig built afterwards.
            this.availability = availability;
            this.signUpLabel = signUpLabel;
            this.signInLabel = signInLabel;
            this.key = key;
        }
    }

    /**
     * Represents the sign up/sign in flow configuration type.
     */
    public static final class FlowType {

        /**
         * Used when native registration is disabled in the configuration.
         */
        public static final int FIRST = 1;
        /**
         * Used when native registration is enabled in the configuration.
         */
        public static final int SECOND = FIRST + 1;

        /**
         * Array of available/valid flow types.
         */
        private static final int[] VALUES = {FIRST, SECOND};

        /**
         * @return array of available/valid flow types.
         */
        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }
    }

    /**
     * Action with which a journey has been selected.
     */
    public static final class SwitchAction {

        /**
         * Default action, used by the regular journey selection.
         */
        public static final int FIRST = 1;

        /**
         * Alternate action, used by the direct phone number navigation.
         */
        public static final int SECOND = FIRST + 1;

        /**
         * Array of available/valid switch actions.
         */
        private static final int[] VALUES = {FIRST, SECOND};
    }

    /**
     * Used to conditionally enable/disable a journey type.
     */
    interface JourneyCheck {
        /**
         * Asked once per journey while the option lists are loaded.
         */
        boolean isAvailable();
    }

    /**
     * Always-available journey check implementation.
     */
    private static final JourneyCheck ALWAYS_AVAILABLE = new JourneyCheck() {
        @Override
        public final boolean isAvailable() {
            return true;
        }
    };

    /**
     * Flow type associated with this configuration.
     */
    @NonNull
    int flowType;

    /**
     * Available sign-up journeys, in the order of the configured options.
     */
    @NonNull
    final List<Journey> signUpJourneys = new ArrayList<>();

    /**
     * Available sign-in journeys, in the order of the configured options.
     */
    @NonNull
    final List<Journey> signInJourneys = new ArrayList<>();

    /**
     * Index of the selected journey.
     */
    private int selectedIndex;

    /**
     * Action of the last selection, one of {@link SwitchAction}.
     */
    @NonNull
    public int actionSource;

    /**
     * Constructs a new instance specifying flow type and sign-up/sign-in options.
     * @param flowType flow type to be used by the app.
     * @param signUpList sign-up option list.
     * @param signInList sign-in option list.
     */
    private JourneyConfig(@NonNull int flowType,
                          @NonNull List<String> signUpList,
                          @NonNull List<String> signInList
    ) {
        this.flowType = flowType;
        // Decide on which options are available for user auth.
        loadJourneys(signUpList, signUpJourneys, Journey.EMAIL_JOURNEY);
        loadJourneys(signInList, signInJourneys, Journey.EMAIL_JOURNEY);
        // Reset index tracking journey selection.
        this.selectedIndex = 0;
        this.actionSource = SwitchAction.FIRST;
    }

    /**
     * Constructs a new instance from the gatekeep configuration and the stored
     * sign-up/sign-in options.
     * @param config the configuration object identifying the rules related to the
     * authentication type.
     */
    public JourneyConfig(@NonNull GatekeepManager.GatekeepConfig config) {
        // Native registration enabled selects SECOND, otherwise FIRST. The option lists are copied
        // from AuthInfo at this moment, so later changes there do not reach this instance.
        this(config.nativeRegAndroid ? FlowType.SECOND : FlowType.FIRST,
                AuthInfo.getSignUpOptions(),
                AuthInfo.getSignInOptions());
    }

    /**
     * @return which journey is selected when user doesn't show a preference and just
     * wants to follow the first apparent option. By default, it is the {@link Journey#EMAIL_JOURNEY}.
     */
    @NonNull
    public static Journey getDefaultSignUpJourney() {
        // Always email, independent of the loaded lists.
        return Journey.EMAIL_JOURNEY;
    }

    /**
     * Returns the journey following the selected one, wrapping around to the first.
     * @return the next journey, or {@code null} if the list holds fewer than two options.
     */
    @Nullable
    private Journey nextJourney(@NonNull List<Journey> options) {
        // Example with [EMAIL, MSISDN]: selectedIndex 0 gives MSISDN, selectedIndex 1 wraps to
        // EMAIL. With one or no option the result is null.
        Journey journey = null;
        if (options.size() > 1) {
            journey = options.get(0);
            // selectedIndex + 1 must not exceed the list size, or listIterator throws
            // IndexOutOfBoundsException; the index is shared with the other list, which may be
            // longer.
            ListIterator<Journey> journeyListIterator = options.listIterator(selectedIndex + 1);
            if (journeyListIterator.hasNext()) {
                journey = journeyListIterator.next();
            }
        }
        return journey;
    }

    /**
     * Loads into the target option list the available journey choices, given
     * their string keys.
     * @param journeysByKey the list of string keys representing the journeys.
     * @param options the target option list.
     * @param journeyDefault if filtered option list empty, used to populate the list
     * with a default option.
     */
    private static void loadJourneys(@NonNull List<String> journeysByKey,
                                     @NonNull List<Journey> options,
                                     @Nullable Journey journeyDefault
    ) {
        // Keeps the order of the keys. A repeated key adds the journey twice; unknown keys and
        // unavailable journeys are dropped.
        for (String key : journeysByKey) {
            final Journey option = Journey.JOURNEYS_BY_KEY.get(key);
            if (null != option) {
                if (option.availability.isAvailable()) {
                    options.add(option);
                }
            }
        }
        // The default is added only when nothing survived filtering, and its availability is not
        // checked.
        if (options.isEmpty() && null != journeyDefault) {
            options.add(journeyDefault);
        }
    }

    /**
     * @return which journey is selected when user doesn't show a preference and just
     * wants to follow the first apparent option. By default, it is the {@link Journey#EMAIL_JOURNEY}.
     */
    @NonNull
    public static Journey getDefaultSignInJourney() {
        return Journey.EMAIL_JOURNEY;
    }

    /**
     * Get/provide the first option given a list of options, and a default option.
     * @param journeys list of options to look into.
     * @param defaultOption default option to return if the list is empty.
     * @return first option available in the passed list.
     */
    @NonNull
    private static Journey firstOrDefault(@NonNull List<Journey> journeys, @NonNull Journey defaultOption) {
        // Both lists are filled at construction, so the default applies only if they are emptied
        // later.
        return journeys.isEmpty() ? defaultOption : journeys.get(0);
    }

    /**
     * Returns the selected option, indicated by the current {@link #selectedIndex}.
     * @param options list of all options available.
     * @param defaultOption returned if the selected index is out of the list.
     * @return selected option.
     */
    @NonNull
    final Journey selectJourney(@NonNull List<Journey> options, @NonNull Journey defaultOption) {
        // setSelection never stores a negative index, so only the upper bound needs checking.
        return selectedIndex < options.size() ? options.get(selectedIndex) : defaultOption;
    }

    /**
     * Stores the selected journey index together with the action that selected it.
     * @param index index of the selected option; negative values are stored as 0.
     * @param actionSource action that resulted in the option being selected.
     */
    final void setSelection(int index, int actionSource) {
        // indexOf yields -1 for a journey missing from the list, such as the email default; that
        // becomes 0, the first entry.
        this.selectedIndex = index < 0 ? 0 : index;
        this.actionSource = actionSource;
    }

    /**
     * @return the first available sign-up journey.
     * <p>Provides {@link #getDefaultSignUpJourney()} in case current list is empty.</p>
     */
    @NonNull
    public final Journey getFirstSignUpJourney() {
        return firstOrDefault(signUpJourneys, getDefaultSignUpJourney());
    }

    /**
     * @return the first available sign-in journey.
     * <p>Provides {@link #getDefaultSignInJourney()} in case current list is empty.</p>
     */
    @NonNull
    public final Journey getFirstSignInJourney() {
        return firstOrDefault(signInJourneys, getDefaultSignInJourney());
    }

    /**
     * @return for signing-up or switching navigation, provides the next journey available
     * or {@code null} if no next journey found.
     */
    @Nullable
    public final Journey getNextSignUpJourney() {
        return nextJourney(signUpJourneys);
    }

    /**
     * @return for signing-in or switching navigation, provides the next journey available
     * or {@code null} if no next journey found.
     */
    @Nullable
    public final Journey getNextSignInJourney() {
        return nextJourney(signInJourneys);
    }
}
