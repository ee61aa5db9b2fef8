/*
 * Only exposes a logging tag derived from the class's simple name.
 */
package unnamed;

public class FeedbackHelper {
    public static final String TAG = FeedbackHelper.class.getSimpleName();
}
