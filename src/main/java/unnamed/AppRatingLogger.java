/*
 * Records app-rating analytics events and sends rating choices to the server. The static log
 * methods each post one named event to the current session, followed by alternating key and value
 * pairs. The two submit methods wrap a RateAppRequest around a StateEvent task and hand it to a
 * new RequestManager2. RatingChoiceTask reacts to nothing. RatingConfirmationTask shows an error
 * toast in its createState hook, and in clearState it logs the unhappy or confused confirmation
 * and shows a closing toast.
 */
package unnamed;

public final class AppRatingLogger extends WeakListenerRegistry {
    private static AppRatingLogger instance = null;

    private AppRatingLogger(MediaInfo2 mediaInfo2) {
        super(mediaInfo2);
    }

    /**
     * Creates the single instance lazily. The first caller's MediaInfo2 is kept, and later calls
     * ignore their argument and return the same object.
     */
    public static AppRatingLogger getInstance(MediaInfo2 mediaInfo2) {
        if (instance == null) {
            instance = new AppRatingLogger(mediaInfo2);
        }
        return instance;
    }

    public static void logRatingBoxDisplay(String origin) {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_box_display", "origin", origin);
    }

    /**
     * Arguments follow the event name as key, value pairs: logRatingBoxClick("love", "home")
     * records app_rating_box_click with choice=love and origin=home.
     */
    public static void logRatingBoxClick(String choice, String origin) {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_box_click", "choice", choice, "origin", origin);
    }

    public static void logHappyClick(String choice, String origin) {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_happy_click", "choice", choice, "origin", origin);
    }

    /**
     * Both confirmation events use one event name and differ only in the context value, unhappy
     * here and confused below.
     */
    public static void logUnhappyRating() {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_confirmation", "context", "unhappy");
    }

    public static void logConfusedRating() {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_confirmation", "context", "confused");
    }

    public static void logUnhappyFeedbackClick(String type, String origin) {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_feedback_click", "type", type, "context", "unhappy", "origin", origin);
    }

    public static void logConfusedFeedbackClick(String type, String origin) {
        AppServices.getCurrentSession().logEventWithPairs("app_rating_feedback_click", "type", type, "context", "confused", "origin", origin);
    }

    /**
     * Every hook of RatingChoiceTask is empty, so the request goes out with no local reaction to
     * its outcome.
     */
    public final void submitRatingChoice(String choice, String context, String origin) {
        RatingChoiceTask task = new RatingChoiceTask(this, choice, context, origin);
        new RequestManager2().send(new RateAppRequest(task, dispatcher, choice, context, origin));
    }

    /**
     * Sends the fixed choice yes and moves the caller's choice into the context slot. The task
     * keeps that choice so clearState can pick which confirmation event to log.
     */
    public final void submitYesRating(String choice, CharSequence origin) {
        RatingConfirmationTask task = new RatingConfirmationTask(this, choice);
        new RequestManager2().send(new RateAppRequest(task, dispatcher, "yes", choice, origin));
    }

    public final class RatingChoiceTask extends StateEvent {
        String choice;
        String type;
        String origin;

        public RatingChoiceTask(StateObserver stateObserver, String choice, String type, String origin) {
            super(stateObserver);
            this.choice = choice;
            this.type = type;
            this.origin = origin;
        }

        @Override
        protected final void beginCycle() {}

        @Override
        protected final void createState(BaseRequest request) {}

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {}

        @Override
        protected final void clearState(BaseRequest request) {}

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {}

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {}
    }

    public final class RatingConfirmationTask extends StateEvent {
        String choice;

        public RatingConfirmationTask(StateObserver stateObserver, String choice) {
            super(stateObserver);
            this.choice = choice;
        }

        @Override
        protected final void beginCycle() {}

        @Override
        protected final void createState(BaseRequest request) {
            Dialogs.showToast(FormattedText.of("message.error.server.v2"), false);
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {}

        /**
         * Any choice other than exactly confused, null included, is logged as unhappy. Because
         * equals is called on the literal, a null choice cannot throw.
         */
        @Override
        protected final void clearState(BaseRequest request) {
            if ("confused".equals(choice)) {
                AppRatingLogger.logConfusedRating();
            } else {
                AppRatingLogger.logUnhappyRating();
            }
            Dialogs.showToast(FormattedText.of("apprating.end.subtitle"), true);
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {}

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {}
    }
}
