// Stand-in for the Play billing helper's purchase (outside code that can't be had here).
package deezer.android.googleinappbilling;

public class Purchase {
    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
