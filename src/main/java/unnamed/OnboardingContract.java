package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Set;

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
        /** Shows the items whose ids are in selectedIds. */
        void updateItems(List<OnboardingListItem> items, Set<String> selectedIds);

        void selectItem(int index);

        void setTitleEnabled(boolean titleEnabled);

        void showEmptyState();

        void showError();
    }

    interface ListPresenter extends BasePresenter {
        void onItemClicked(int position);

        void onItemToggled(OnboardingListItem item, boolean isToggled);

        void retry();
    }

    interface StackView extends BaseView {
        void setItems(@NonNull List<OnboardingStackItem> items);

        void setCurrentIndex(int index);

        /** 0 finish, 1 pick one, n pick n more. */
        void setActionLabel(int index);

        void setMessage(String message);

        void setLikeLabel(String like);

        void setActionsVisible(boolean actionsVisible);

        void setLoading(boolean isLoading);

        void animateLike(boolean full);

        void animateDislike(boolean full);

        void disableButtons();

        void enableSwipe();

        void enableTouch();

        void showContent();

        void showLoading();

        /** 2 and 3 are the errors with a message. */
        void showError(int error);
    }

    interface StackPresenter extends BasePresenter {
        void onItemLiked(int position);

        void onItemPassed(int position);

        /** The action button (finish, pick one, pick more). */
        void onActionClicked();

        void retry();
    }

    interface ProgressView extends BaseView {
    }

    interface ProgressPresenter extends BasePresenter {
    }
}
