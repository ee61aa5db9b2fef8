// Stand-in for the web-analytics SDK's tracker that the app starts at launch (outside SDK that
// can't be had here). It keeps the context and API config it is given and sends nothing out.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AnalyticsTracker {

    private final Context context;
    private final AuthInfo config;

    public AnalyticsTracker(Context context, AuthInfo config) {
        this.context = context;
        this.config = config;
    }

    public final void start() {
        Log.d("AnalyticsTracker", "started");
    }
}
