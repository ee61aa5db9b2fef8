package unnamed;

/**
 * Builder of {@link DaggerPurchaseComponent}; both parts must be set.
 */
public final class DaggerPurchaseComponent$Builder {
    public PurchaseModule purchaseModule;
    public AppComponent2 appComponent;

    public final PurchaseComponent build() {
        if (purchaseModule == null) {
            throw new IllegalStateException(PurchaseModule.class.getCanonicalName() + " must be set");
        }
        if (appComponent == null) {
            throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
        }
        return new DaggerPurchaseComponent(this);
    }
}
