package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * The phone-number screen (change or verify the account's phone) and its presenter.
 */
public interface PhoneNumberContract {

    interface View {
        void hideKeyboard();

        void showPhoneError();

        void showError();

        void refreshPhoneInput();

        void restorePhone();

        void showPhoneCodes(List<StringTriple> phoneCodes);
    }

    interface Presenter {
        void attach();

        void detach();

        void saveState(Bundle outState);
    }
}
