package unnamed;

public class MainApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Installed after super.onCreate, so the base components are built before this logger is
        // set.
        DebugLog.logger = new DefaultLogger();

        DebugLog.init();
    }
}
