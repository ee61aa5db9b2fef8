/*
 * Exposes the context and the purchase controller, and injects InAppPurchaseActivity for the
 * in-app purchase flow.
 */
package unnamed;

import android.content.Context;

import com.garlemex.feature.playbilling.InAppPurchaseActivity;

import dagger.Component;

@Component
public interface PurchaseComponent {

    Context getContext();

    void inject(InAppPurchaseActivity activity);

    InAppPurchaseController getPurchaseManager();
}
