/*
 * Blackberry variant of BasePlatform: one BlackberryProductInfo module, not allowed, labelled
 * Blackberry, with version code fixed at "36".
 */
package unnamed;

public final class BlackberryPlatform extends BasePlatform {

    /**
     * Hides the base list, which super() still fills with four stores; getModules returns only
     * this one.
     */
    private ProductInfo[] modules;

    public BlackberryPlatform() {
        super();
        modules = new ProductInfo[]{new BlackberryProductInfo()};
    }

    @Override
    public final String getName() {
        return "bb_playbook_generic";
    }

    @Override
    public final ProductInfo[] getModules() {
        return this.modules;
    }

    @Override
    public final boolean isAllowed() {
        return false;
    }

    @Override
    public final String getPlatformLabel() {
        return "Blackberry";
    }

    @Override
    public final String getVersionCode() {
        return "36";
    }

}
