/*
 * Nokia variant of BasePlatform: one NokiaProductInfo module, not allowed, labelled Nokia, with
 * version code fixed at "37".
 */
package unnamed;

public final class NokiaPlatform extends BasePlatform {

    /**
     * Hides the base list, which super() still fills with four stores; getModules returns only
     * this one.
     */
    private ProductInfo[] modules;

    public NokiaPlatform() {
        super();
        modules = new ProductInfo[]{new NokiaProductInfo()};
    }

    @Override
    public final String getName() {
        return "android_nokia";
    }

    @Override
    public final ProductInfo[] getModules() {
        return modules;
    }

    @Override
    public final boolean isAllowed() {
        return false;
    }

    @Override
    public final String getPlatformLabel() {
        return "Nokia";
    }

    @Override
    public final String getVersionCode() {
        return "37";
    }

}
