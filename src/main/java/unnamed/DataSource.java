package unnamed;

import android.support.annotation.NonNull;

/**
 * Loads the data a view needs before it is shown, and tells the callback whether it is ready.
 */
public interface DataSource {

    void load(@NonNull Callback callback);

    interface Callback {
        void onReady();

        void onFailed();
    }
}
