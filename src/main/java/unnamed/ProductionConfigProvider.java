/*
 * Supplies production settings: a new ProductionEnvironment on each getEndpoints call, and the
 * platform name "production".
 */
package unnamed;

public final class ProductionConfigProvider extends ProviderFactory {

    @Override
    public final ApiEndpoints getEndpoints() {
        return new ProductionEnvironment();
    }

    @Override
    public final String getPlatformName() {
        return "production";
    }

}
