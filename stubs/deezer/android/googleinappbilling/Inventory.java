// Stand-in for the Play billing helper's inventory (outside code that can't be had here). It
// holds no purchase.
package deezer.android.googleinappbilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
