/*
 * Pairs the account form's view, which shows progress, errors and restored field text, with a
 * presenter the view attaches, detaches and asks to save state.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that adds or changes the account's e-mail and password, and its presenter.
 */
public interface ChangeEmailPasswordContract {

    interface View {
        void setPresenter(ChangeEmailPasswordPresenter presenter);

        Activity getHostActivity();

        void startProgress();

        void stopProgress();

        void showLoading();

        void onUpdateSuccess();

        void showError(CharSequence message);

        void showMailError();

        void showPasswordError();

        void restoreMailField();

        void restorePasswordField();

        void restoreConfirmPasswordField();
    }

    /**
     * The fragment attaches in onStart and detaches in onStop.
     */
    interface Presenter {
        void attach();

        void detach();

        void saveState(Bundle outState);
    }
}
