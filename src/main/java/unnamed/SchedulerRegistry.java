package unnamed;

public class SchedulerRegistry {
    private static TaskScheduler mainScheduler;
    private static TaskScheduler backgroundScheduler;

    private SchedulerRegistry() {
    }

    /**
     * Force to init() this class
     *
     * @return main thread task scheduler
     */
    public static TaskScheduler getMainScheduler() {
        if (mainScheduler == null) {
            init();
        }
        return mainScheduler;
    }

    /**
     * Force to init() this class
     *
     * @return background thread task scheduler
     */
    public static TaskScheduler getBackgroundScheduler() {
        if (backgroundScheduler == null) {
            init();
        }
        return backgroundScheduler;
    }

    /**
     * This class will auto-init at first call of any public methods
     */
    public static void init() {
        if (mainScheduler != null && backgroundScheduler != null) {
            return;
        }
        TaskScheduler mainThread = new MainThreadScheduler();
        TaskScheduler bgThread = new BackgroundScheduler();
        synchronized (SchedulerRegistry.class) {
            if (mainScheduler == null || backgroundScheduler == null) {
                if (backgroundScheduler != null) {
                    backgroundScheduler.shutdown();
                }
                if (mainScheduler != null) {
                    mainScheduler.shutdown();
                }
                mainScheduler = mainThread;
                backgroundScheduler = bgThread;
            }
        }
    }
}
