package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * A page's script calling the app, the way the web view does it: a call to a function of an object
 * the app added to the web view runs the object's method of that name marked
 * {@link JavascriptInterface}, on a thread of the web view (not the main thread).
 */
final class PageScript {

    private PageScript() {
    }

    /** Runs {@code object.function(args)} from the page; object null means any object with it. */
    static void call(WebView view, String object, String function, String... args) throws Exception {
        Map<String, Object> objects = ReflectionHelpers.getField(shadowOf(view), "javascriptInterfaces");
        for (Map.Entry<String, Object> added : objects.entrySet()) {
            if (object != null && !object.equals(added.getKey())) {
                continue;
            }
            for (Method method : added.getValue().getClass().getMethods()) {
                if (method.getName().equals(function) && method.getParameterCount() == args.length
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    Exception[] failed = new Exception[1];
                    Thread script = new Thread(() -> {
                        try {
                            method.invoke(added.getValue(), (Object[]) args);
                        } catch (Exception e) {
                            failed[0] = e;
                        }
                    });
                    script.start();
                    script.join();
                    if (failed[0] != null) {
                        throw failed[0];
                    }
                    return;
                }
            }
        }
        throw new AssertionError("No script object offers " + function);
    }
}
