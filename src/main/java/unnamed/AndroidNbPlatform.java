/*
 * Narrows the Android platform to a single Play Store module under its own name, with the version
 * code fixed at "30".
 */
package unnamed;

public final class AndroidNbPlatform extends BasePlatform {

    /**
     * Hides the base list, which super() still fills with four stores; getModules returns this one
     * instead.
     */
    private ProductInfo[] modules;

    public AndroidNbPlatform() {
        super();
        modules = new ProductInfo[]{new PlayStore()};
    }

    @Override
    public final String getName() {
        return "android_v5_nb";
    }

    @Override
    public final ProductInfo[] getModules() {
        return modules;
    }

    @Override
    public final String getVersionCode() {
        return "30";
    }

}
