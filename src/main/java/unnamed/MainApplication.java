package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public class MainApplication extends BaseApplication {

    /**
     * The running application of the given context. The cast fails with ClassCastException when
     * the application context is not a MainApplication.
     */
    @NonNull
    public static MainApplication from(@NonNull Context context) {
        return (MainApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed after super.onCreate, so the base components are built before this logger is
        // set.
        DebugLog.logger = new DefaultLogger();

        DebugLog.init();
    }
}
