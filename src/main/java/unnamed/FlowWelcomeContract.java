package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The welcome screen of the flow: a background of covers, a welcome scene with a login button,
 * a loading scene while the login screen opens, and an error scene when it can't.
 */
public interface FlowWelcomeContract {

    interface Presenter {
        void onViewStarted();

        void onViewStopped();

        void onLoginClicked();
    }

    interface WelcomeView {
        void showFirstScene(@NonNull WelcomeContent content);

        void showSecondScene();

        void showErrorScene();

        /** The covers of the background. */
        void setItems(@Nullable List<Object> items);
    }
}
