/*
 * Forwards lifecycle notifications to an AnswersCore. Going to the background submits a FlushTask
 * to the core. Each logged activity lifecycle event is recorded as an event of the given type,
 * tagged with the activity's class name. The registry, wrapper, manager and install time are only
 * stored here; neither method reads them.
 */
package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public final class AnswersLifecycleCallbacks implements LifecycleManager.Listener {

    public final AnswersCore answersCore;
    final ActivityLifecycleRegistry lifecycleRegistry;
    final FlbWrapper flbWrapper;
    final LifecycleManager lifecycleManager;
    final long installTime;

    AnswersLifecycleCallbacks(AnswersCore answersCore, ActivityLifecycleRegistry lifecycleRegistry,
                              LifecycleManager lifecycleManager, FlbWrapper flbWrapper, long installTime) {
        this.answersCore = answersCore;
        this.lifecycleRegistry = lifecycleRegistry;
        this.lifecycleManager = lifecycleManager;
        this.flbWrapper = flbWrapper;
        this.installTime = installTime;
    }

    @Override
    public final void onBackground() {
        fid.b().a("Answers", "Flush events when app is backgrounded");
        this.answersCore.submit(new FlushTask(this.answersCore));
    }

    public final void onLifecycleEvent(Activity activity, AnswersEvent.Type eventType) {
        fid.b().a("Answers", "Logged lifecycle event: " + eventType.name());
        AnswersCore answersCore = this.answersCore;
        // The single attribute is the activity's runtime class name, e.g. an instance of
        // com.x.MainActivity gives activity = com.x.MainActivity. The singleton map cannot be
        // modified afterwards.
        Map singletonMap = Collections.singletonMap("activity", activity.getClass().getName());
        AnswersEvent.Result2 result2 = new AnswersEvent.Result2(eventType);
        result2.attributes = singletonMap;
        answersCore.record(result2, false, false);
    }
}
