package unnamed;

import android.os.Bundle;

/**
 * The views and presenters of the steps of the new onboarding flow: a plain page, a list of
 * choices, a stack of cards to like or pass, and the final progress step.
 */
public interface OnboardingContract {

    /** A step's fragment, as its presenter sees it. */
    interface BaseView {
    }

    /** What every step presenter does with its fragment's lifecycle. */
    interface BasePresenter {
        void start();

        void stop();

        /** Writes the step's state into the fragment's saved state. */
        void saveState(Bundle outState);
    }

    interface PageView extends BaseView {
    }

    interface PagePresenter extends BasePresenter {
        void onPrimaryActionClicked();
    }

    interface ListView extends BaseView {
    }

    interface ListPresenter extends BasePresenter {
        void onItemClicked(int position);

        void retry();
    }

    interface StackView extends BaseView {
    }

    interface StackPresenter extends BasePresenter {
        void onItemLiked(int position);

        void onItemPassed(int position);

        void retry();
    }

    interface ProgressView extends BaseView {
    }

    interface ProgressPresenter extends BasePresenter {
    }
}
