/*
 * Stores at most one pending purchase in the app-private SharedPreferences file, under three keys:
 * SKU, purchase data and signature. save overwrites any earlier entry; hasPending and load test
 * only the data key; clear removes all three.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.googleinappbilling.Purchase;

/**
 * Keeps a paid purchase until the server has confirmed it, so that a purchase whose confirmation
 * was cut short is confirmed on the next visit instead of being bought again.
 */
public final class PaymentManager {
    private static final String PREFS = "inapp_purchase";
    private static final String KEY_SKU = "pending_sku";
    private static final String KEY_DATA = "pending_data";
    private static final String KEY_SIGNATURE = "pending_signature";

    @NonNull
    private final SharedPreferences prefs;

    public PaymentManager(@NonNull Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the data key decides, so a stored SKU or signature without data counts as nothing
     * pending.
     */
    public final boolean hasPending() {
        return prefs.contains(KEY_DATA);
    }

    public final void save(@NonNull Purchase purchase) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so hasPending is true right after save returns.
        prefs.edit()
                .putString(KEY_SKU, purchase.getSku())
                .putString(KEY_DATA, purchase.getOriginalJson())
                .putString(KEY_SIGNATURE, purchase.getSignature())
                .apply();
    }

    @Nullable
    public final Purchase load() {
        if (!hasPending()) {
            return null;
        }
        // The "" defaults apply only if a key is missing while the data key is present.
        return new Purchase(prefs.getString(KEY_SKU, ""), prefs.getString(KEY_DATA, ""),
                prefs.getString(KEY_SIGNATURE, ""));
    }

    public final void clear() {
        prefs.edit().remove(KEY_SKU).remove(KEY_DATA).remove(KEY_SIGNATURE).apply();
    }
}
