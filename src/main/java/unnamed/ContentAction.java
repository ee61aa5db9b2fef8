/*
 * Immutable NamedItem built through ContentActionBuilder, whose package-private fields
 * ContentItemMapper fills in directly before calling build.
 */
package unnamed;

public final class ContentAction implements NamedItem {

    private final String name;
    private final String description;
    private final String iconUrl;
    private final Object artwork;

    private ContentAction(String name, String description, String iconUrl, Object artwork) {
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.artwork = artwork;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Returns the description field, which the mapper fills from an item reference's title.
     */
    @Override
    public final String getUrl() {
        return description;
    }

    @Override
    public final Object getPayload() {
        return artwork;
    }

    public static final class ContentActionBuilder {
        String name;
        String description;
        String iconUrl;
        Object artwork;

        public final ContentAction build() {
            return new ContentAction(name, description, iconUrl, artwork);
        }
    }

}
