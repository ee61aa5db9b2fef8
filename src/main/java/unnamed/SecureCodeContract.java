package unnamed;

import android.os.Bundle;

/**
 * The SMS-code screen that confirms a phone number, and its presenter.
 */
public interface SecureCodeContract {

    interface View {
        void hideKeyboard();

        void showCodeError();

        void onCodeVerified();

        void close();
    }

    interface Presenter {
        void attach();

        void detach();

        void saveState(Bundle outState);
    }
}
