package unnamed;

/**
 * AppVisibilityTracker's own listener: notes in the crash log each time the app goes to the
 * foreground or the background, so reports tell which state a crash happened in.
 */
final class AppLifecycleListener implements BooleanListener {

    @Override
    public final void onChanged(boolean visible) {
        ErrorReporter.log(visible ? "App moved to foreground" : "App moved to background");
    }
}
