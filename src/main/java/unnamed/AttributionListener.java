/*
 * Forwards each Adjust attribution change to the player listener from the application component as
 * an AdjustEventLog of type open; the stored context serves only to reach that component.
 */
package unnamed;

import android.content.Context;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

public final class AttributionListener implements OnAttributionChangedListener {

    final Context context;

    public AttributionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        new StringBuilder("onAttributionChanged : ").append(attribution);
        DebugLog.debug();
        BaseApplication.getApplicationComponent(context).getPlayerListener()
                .log(new AdjustEventLog(attribution, AdjustEventLog.AdjustEvent.open));
    }
}
