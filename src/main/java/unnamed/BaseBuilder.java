/*
 * Each builder creates settings from AppSettings.endpoints, then a JsonBundle wrapping them.
 */
package unnamed;

public abstract class BaseBuilder<T extends BaseBuilder> {
    public final JsonBundle helper;
    final BuilderSettings settings;

    public BaseBuilder() {
        settings = new BuilderSettings(AppSettings.endpoints);
        helper = new JsonBundle(settings);
    }


}
